// Stand-in for Realm's RealmSchema (Realm 4.x API): the model classes of a store by simple name.
// The store's classes are the compiled models, so every name is there already.
package io.realm;

public class RealmSchema {

    private final RealmStore store;

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    /**
     * Never null here; Realm returns null for a class that is not in the schema.
     */
    public RealmObjectSchema get(String className) {
        return new RealmObjectSchema(store, className);
    }

    public RealmObjectSchema create(String className) {
        return new RealmObjectSchema(store, className);
    }
}
