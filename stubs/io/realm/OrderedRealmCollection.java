// Stand-in for Realm's OrderedRealmCollection (Realm 4.x API): the list type RealmResults and
// RealmRecyclerViewAdapter share.
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
}
