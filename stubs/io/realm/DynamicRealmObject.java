// Stand-in for Realm's DynamicRealmObject (Realm 4.x API): a stored object's fields by name, as a
// migration's transform reads and writes them.
package io.realm;

public class DynamicRealmObject {

    private final RealmObject object;

    DynamicRealmObject(RealmObject object) {
        this.object = object;
    }

    public int getInt(String fieldName) {
        return ((Number) RealmStore.get(RealmStore.field(object.getClass(), fieldName), object)).intValue();
    }

    public void setInt(String fieldName, int value) {
        RealmStore.set(RealmStore.field(object.getClass(), fieldName), object, value);
    }

    public void setString(String fieldName, String value) {
        RealmStore.set(RealmStore.field(object.getClass(), fieldName), object, value);
    }
}
