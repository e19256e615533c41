// Stand-in for Realm's storage engine (the served Realm 10.x needs Android-built native code): one
// in-memory store per configuration name and process, holding model objects per class, keyed by
// their @PrimaryKey field (or kept in insertion order without one). Not a Realm API class.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    /**
     * The stores live only in memory for this process; Realm keeps its data in a file that
     * outlives the process.
     */
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    // Held for a whole write transaction and for each read, so one thread writes at a time.
    final ReentrantLock lock = new ReentrantLock();
    private long schemaVersion;
    private Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables = new LinkedHashMap<>();

    // State at the start of the open write transaction, put back if the transaction fails.
    private Map<Class<?>, LinkedHashMap<Object, RealmObject>> savedTables;
    private Map<RealmObject, Object[]> savedValues;
    private Map<RealmList<Object>, List<Object>> savedLists;

    /**
     * Returns the store of the configuration's name. A new store starts at the configuration's
     * schema version; an older stored version runs the configuration's migration first.
     */
    static synchronized RealmStore open(RealmConfiguration config) {
        RealmStore store = STORES.get(config.name);
        if (store == null) {
            store = new RealmStore();
            store.schemaVersion = config.schemaVersion;
            STORES.put(config.name, store);
        } else if (store.schemaVersion < config.schemaVersion) {
            if (config.migration != null) {
                store.lock.lock();
                try {
                    config.migration.migrate(new DynamicRealm(store), store.schemaVersion, config.schemaVersion);
                } finally {
                    store.lock.unlock();
                }
            }
            store.schemaVersion = config.schemaVersion;
        }
        return store;
    }

    // ---- reads ----

    <E extends RealmObject> List<E> all(Class<E> clazz) {
        // Reads wait here while another thread's write transaction holds the lock; Realm readers
        // never wait for a writer.
        lock.lock();
        try {
            LinkedHashMap<Object, RealmObject> table = tables.get(clazz);
            List<E> rows = new ArrayList<>();
            if (table != null) {
                for (RealmObject o : table.values()) rows.add(clazz.cast(o));
            }
            return rows;
        } finally {
            lock.unlock();
        }
    }

    /** Stored objects whose class has this simple name (the names a migration uses). */
    List<RealmObject> allNamed(String className) {
        List<RealmObject> rows = new ArrayList<>();
        for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmObject>> e : tables.entrySet()) {
            if (e.getKey().getSimpleName().equals(className)) rows.addAll(e.getValue().values());
        }
        return rows;
    }

    /** Deep copy detached from the store; objects linked twice stay shared in the copy. */
    Object detached(Object value, Map<Object, Object> done) {
        if (value instanceof RealmObject) {
            Object copy = done.get(value);
            if (copy != null) return copy;
            copy = newInstance(value.getClass());
            done.put(value, copy);
            for (Field f : fields(value.getClass())) set(f, copy, detached(get(f, value), done));
            return copy;
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object e : (RealmList<?>) value) list.add(detached(e, done));
            return list;
        }
        return value;
    }

    // ---- writes ----

    /**
     * Stores the object and every object it links to, each updating the stored object of the same
     * primary key in place. Returns the stored instance, whose links point at stored instances.
     */
    RealmObject upsert(RealmObject src, Map<RealmObject, RealmObject> done) {
        RealmObject target = done.get(src);
        if (target != null) return target;
        Class<?> clazz = src.getClass();
        if (src.realmStore == this) {
            // Stored instances are plain objects that any thread can use; Realm's managed objects
            // throw when used from a thread other than their own.
            target = src;
        } else {
            LinkedHashMap<Object, RealmObject> table = tables.computeIfAbsent(clazz, c -> new LinkedHashMap<>());
            Field pk = primaryKey(clazz);
            Object key = pk != null ? get(pk, src) : new Object();
            target = table.get(key);
            if (target == null) {
                target = (RealmObject) newInstance(clazz);
                target.realmStore = this;
                table.put(key, target);
            }
        }
        done.put(src, target);
        for (Field f : fields(clazz)) set(f, target, stored(get(f, src), done));
        return target;
    }

    private Object stored(Object value, Map<RealmObject, RealmObject> done) {
        if (value instanceof RealmObject) return upsert((RealmObject) value, done);
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object e : (RealmList<?>) value) list.add(e instanceof RealmObject ? upsert((RealmObject) e, done) : e);
            return list;
        }
        return value;
    }

    void remove(RealmObject object) {
        lock.lock();
        try {
            LinkedHashMap<Object, RealmObject> table = tables.get(object.getClass());
            if (table != null) table.values().removeIf(o -> o == object);
            unlink(Collections.singletonList(object));
        } finally {
            lock.unlock();
        }
    }

    void removeAll() {
        for (Class<?> clazz : new ArrayList<>(tables.keySet())) removeAll(clazz);
    }

    void removeAll(Class<?> clazz) {
        LinkedHashMap<Object, RealmObject> table = tables.remove(clazz);
        if (table != null) unlink(table.values());
    }

    /** Detaches deleted objects and drops the links other stored objects hold to them. */
    private void unlink(Collection<RealmObject> deleted) {
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        for (RealmObject o : deleted) {
            o.realmStore = null;
            gone.add(o);
        }
        for (LinkedHashMap<Object, RealmObject> table : tables.values()) {
            for (RealmObject o : table.values()) {
                for (Field f : fields(o.getClass())) {
                    Object value = get(f, o);
                    if (value instanceof RealmObject && gone.contains(value)) set(f, o, null);
                    else if (value instanceof RealmList) ((RealmList<?>) value).removeIf(gone::contains);
                }
            }
        }
    }

    // ---- write transactions ----

    void beginTransaction() {
        // A nested transaction on the same thread re-enters the lock here and takes a new
        // snapshot; Realm throws IllegalStateException when a transaction is already open.
        lock.lock();
        savedTables = new LinkedHashMap<>();
        savedValues = new IdentityHashMap<>();
        savedLists = new IdentityHashMap<>();
        for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmObject>> e : tables.entrySet()) {
            savedTables.put(e.getKey(), new LinkedHashMap<>(e.getValue()));
            for (RealmObject o : e.getValue().values()) {
                List<Field> fields = fields(o.getClass());
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = get(fields.get(i), o);
                    if (values[i] instanceof RealmList) {
                        @SuppressWarnings("unchecked") RealmList<Object> list = (RealmList<Object>) values[i];
                        savedLists.put(list, new ArrayList<>(list));
                    }
                }
                savedValues.put(o, values);
            }
        }
    }

    /** Ends the open transaction, keeping its writes or putting back the state it began with. */
    void endTransaction(boolean commit) {
        try {
            if (!commit) {
                for (LinkedHashMap<Object, RealmObject> table : tables.values()) {
                    for (RealmObject o : table.values()) o.realmStore = null;
                }
                tables = savedTables;
                for (Map.Entry<RealmObject, Object[]> e : savedValues.entrySet()) {
                    RealmObject o = e.getKey();
                    o.realmStore = this;
                    List<Field> fields = fields(o.getClass());
                    for (int i = 0; i < fields.size(); i++) set(fields.get(i), o, e.getValue()[i]);
                }
                for (Map.Entry<RealmList<Object>, List<Object>> e : savedLists.entrySet()) {
                    e.getKey().clear();
                    e.getKey().addAll(e.getValue());
                }
            }
        } finally {
            savedTables = null;
            savedValues = null;
            savedLists = null;
            lock.unlock();
        }
    }

    // ---- reflection on model classes ----

    /** The model's own fields, superclasses included up to RealmObject; static ones are skipped. */
    static List<Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> k = c; k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    // Only static and synthetic fields are skipped here; Realm also leaves out
                    // fields marked @Ignore.
                    if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
            return fields;
        });
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) return f;
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in class " + clazz.getSimpleName());
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        }
        return null;
    }

    /** The value a new column gets: zero or false, an empty list, or null. */
    static Object defaultValue(Class<?> type) {
        if (type.isPrimitive()) return Array.get(Array.newInstance(type, 1), 0);
        return RealmList.class.isAssignableFrom(type) ? new RealmList<>() : null;
    }

    static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field f, Object o, Object value) {
        try {
            f.set(o, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            java.lang.reflect.Constructor<?> c = clazz.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(clazz.getName() + " needs a no-argument constructor", e);
        }
    }
}
