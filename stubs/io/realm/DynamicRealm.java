// Stand-in for Realm's DynamicRealm (Realm 4.x API): what a RealmMigration gets, reaching the
// store's objects by class name.
package io.realm;

public class DynamicRealm {

    private final RealmStore store;

    DynamicRealm(RealmStore store) {
        this.store = store;
    }

    public RealmSchema getSchema() {
        return new RealmSchema(store);
    }
}
