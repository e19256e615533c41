// Stand-in for Realm's RealmList (Realm 4.x API): a plain list; inside the store it holds the
// stored instances.
package io.realm;

import java.util.ArrayList;
import java.util.Collections;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        Collections.addAll(this, objects);
    }
}
