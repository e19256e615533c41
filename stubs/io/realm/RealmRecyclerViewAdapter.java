// Stand-in for RealmRecyclerViewAdapter (realm-android-adapters, Realm 4.x era): a RecyclerView
// adapter over an OrderedRealmCollection. The app turns auto-update off (it rebuilds the adapter
// on resume), so results are not watched for changes.
package io.realm;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RealmRecyclerViewAdapter<T extends RealmObject, S extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<S> {

    private final OrderedRealmCollection<T> adapterData;

    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate) {
        // The autoUpdate argument is ignored; the real adapter, given true, listens for changes
        // and refreshes itself.
        this.adapterData = data;
    }

    public OrderedRealmCollection<T> getData() {
        return adapterData;
    }

    public T getItem(int index) {
        return adapterData.get(index);
    }

    @Override
    public int getItemCount() {
        return adapterData.size();
    }
}
