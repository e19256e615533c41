// Stand-in for Realm's RealmConfiguration (Realm 4.x API): names the in-memory store and carries
// the schema version and migration RealmStore.open applies.
package io.realm;

public class RealmConfiguration {

    final String name;
    final long schemaVersion;
    final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        // Every configuration here shares this one name and so one store; in Realm, Builder.name
        // picks the file.
        name = "default.realm";
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
    }

    public static class Builder {
        private long schemaVersion;
        private RealmMigration migration;

        public Builder() {
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
