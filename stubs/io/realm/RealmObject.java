// Stand-in for Realm's RealmObject (Realm 4.x API; the served Realm 10.x needs Android-built
// native code): base of the models. A managed object is the very instance the in-memory store
// holds, so its setters change the stored data.
package io.realm;

public abstract class RealmObject {

    // The store holding this object, or null while unmanaged. Transient and not a model field.
    transient RealmStore realmStore;

    public final void deleteFromRealm() {
        // No transaction is needed here, and an unmanaged object ends in a NullPointerException;
        // Realm requires an open write transaction.
        realmStore.remove(this);
    }
}
