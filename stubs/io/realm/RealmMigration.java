// Stand-in for Realm's RealmMigration (Realm 4.x API): called by RealmStore when a configuration
// asks for a higher schema version than the store holds.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
