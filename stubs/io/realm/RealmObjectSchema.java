// Stand-in for Realm's RealmObjectSchema (Realm 4.x API): one model class in a migration. Adding
// a field gives it, in every stored object of the class, the value a new column has (0, false,
// null or an empty list); transform runs a function on every stored object of the class.
package io.realm;

import java.lang.reflect.Field;

public class RealmObjectSchema {

    private final RealmStore store;
    private final String className;

    RealmObjectSchema(RealmStore store, String className) {
        this.store = store;
        this.className = className;
    }

    /**
     * The fieldType and attributes are ignored, and the Java field's own type decides the value;
     * Realm instead creates the column and throws if it already exists.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        for (RealmObject o : store.allNamed(className)) {
            Field f = RealmStore.field(o.getClass(), fieldName);
            RealmStore.set(f, o, RealmStore.defaultValue(f.getType()));
        }
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        return addField(fieldName, RealmList.class);
    }

    public RealmObjectSchema transform(Function function) {
        for (RealmObject o : store.allNamed(className)) function.apply(new DynamicRealmObject(o));
        return this;
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }
}
