// Stand-in for Realm (Realm 4.x API; the served Realm 10.x loads only Android-built native code
// and lacks findAllSorted): a working in-memory database per process. Every instance of one
// configuration reads and writes the same RealmStore, so refresh() has nothing to do.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static boolean initialised;
    private static RealmConfiguration defaultConfiguration;

    private final RealmStore store;
    private boolean closed;

    private Realm(RealmStore store) {
        this.store = store;
    }

    /** The first call sets the default configuration (a "default.realm" at schema version 0). */
    public static synchronized void init(Context context) {
        // The context is ignored here and nothing is read from disk; Realm itself keeps the
        // context to prepare its file storage.
        if (!initialised) {
            initialised = true;
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(RealmStore.open(configuration));
    }

    public void refresh() {
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        // Only sets the flag: this instance keeps working after close, whereas Realm throws
        // IllegalStateException when a closed instance is used.
        closed = true;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    /** Runs the transaction under the store's write lock; if it throws, its writes are undone. */
    public void executeTransaction(Transaction transaction) {
        store.beginTransaction();
        boolean done = false;
        try {
            transaction.execute(this);
            done = true;
        } finally {
            store.endTransaction(done);
        }
    }

    public void insertOrUpdate(RealmObject object) {
        insertOrUpdate(Collections.singletonList(object));
    }

    /**
     * This works outside a transaction here, as do delete and deleteAll; Realm throws
     * IllegalStateException unless a write transaction is open.
     */
    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        store.lock.lock();
        try {
            Map<RealmObject, RealmObject> done = new IdentityHashMap<>();
            for (RealmObject o : objects) store.upsert(o, done);
        } finally {
            store.lock.unlock();
        }
    }

    public <E extends RealmObject> E copyFromRealm(E realmObject) {
        if (realmObject == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        return copyFromRealm(Collections.singletonList(realmObject)).get(0);
    }

    /** Deep copies detached from the store: changing them changes nothing stored. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        store.lock.lock();
        try {
            Map<Object, Object> done = new IdentityHashMap<>();
            List<E> copies = new ArrayList<>();
            for (E o : realmObjects) copies.add((E) store.detached(o, done));
            return copies;
        } finally {
            store.lock.unlock();
        }
    }

    public void delete(Class<? extends RealmObject> clazz) {
        store.lock.lock();
        try {
            store.removeAll(clazz);
        } finally {
            store.lock.unlock();
        }
    }

    public void deleteAll() {
        store.lock.lock();
        try {
            store.removeAll();
        } finally {
            store.lock.unlock();
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
