// Stand-in for Realm's Sort (Realm 4.x API): the order of findAllSorted.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
