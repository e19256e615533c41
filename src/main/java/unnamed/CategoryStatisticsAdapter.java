/*
 * Binds CategoryStatisticsItem rows into a RecyclerView and turns row taps into a stream.
 * onBindViewHolder gives each holder its item and a click listener. The listener sends the item
 * and the holder's position at tap time to a PublishSubject, and clicks exposes that subject as an
 * Observable.
 */
package unnamed;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvetec.optime.R;
import com.garvetec.optime.presentation.statistics.categories.CategoryStatisticsItem;
import com.garvetec.optime.presentation.statistics.categories.CategoryStatisticsViewHolder;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

/**
 * Rows of the category statistics list. The fragment replaces items and notifies; a tap on a row
 * is emitted as the row's item and its adapter position.
 */
public class CategoryStatisticsAdapter extends RecyclerView.Adapter<CategoryStatisticsViewHolder> {

    /**
     * The adapter keeps this reference as given; after replacing or changing it, the owner must
     * call a notify method for the list to redraw.
     */
    public List<CategoryStatisticsItem> items;

    /**
     * Hot subject: a subscriber gets only taps made after it subscribed.
     */
    private final PublishSubject<Pair<CategoryStatisticsItem, Integer>> clicks = PublishSubject.create();

    public CategoryStatisticsAdapter(List<CategoryStatisticsItem> items) {
        this.items = items;
    }

    public Observable<Pair<CategoryStatisticsItem, Integer>> clicks() {
        return clicks;
    }

    @NonNull
    @Override
    public CategoryStatisticsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_statistics, parent, false);
        return new CategoryStatisticsViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryStatisticsViewHolder holder, int position) {
        CategoryStatisticsItem item = items.get(position);
        holder.bindView(holder.itemView.getContext(), item);
        // The item is captured at bind time, but getBindingAdapterPosition is read at tap time and
        // is RecyclerView.NO_POSITION (-1) when the holder no longer belongs to this adapter.
        holder.rootView.setOnClickListener(v -> clicks.onNext(new Pair<>(item, holder.getBindingAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        // items must not be null, or this throws NullPointerException.
        return items.size();
    }
}
