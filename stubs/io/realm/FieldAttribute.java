// Stand-in for Realm's FieldAttribute (Realm 4.x API): passed to RealmObjectSchema.addField.
package io.realm;

public enum FieldAttribute {
    /**
     * Realm's own enum also has INDEXED and REQUIRED; only PRIMARY_KEY is here.
     */
    PRIMARY_KEY
}
