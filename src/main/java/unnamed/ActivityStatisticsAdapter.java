/*
 * Binds ActivityStatisticsItem rows into a RecyclerView and reports taps as a stream. Each bind
 * gives the holder its item and sets a click listener. That listener pushes the item and the
 * holder's position at tap time into a PublishSubject, which getItemClicks exposes as a plain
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
import com.garvetec.optime.presentation.statistics.activities.ActivityStatisticsItem;
import com.garvetec.optime.presentation.statistics.activities.ActivityStatisticsViewHolder;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

/**
 * Rows of the activity statistics list. The fragment replaces items and notifies; a tap on a row
 * is emitted as the row's item and its adapter position.
 */
public class ActivityStatisticsAdapter extends RecyclerView.Adapter<ActivityStatisticsViewHolder> {

    /**
     * Public and mutable, and used as given without a copy: whoever replaces or changes it must
     * then call a notify method so the list redraws.
     */
    public List<ActivityStatisticsItem> items;

    /**
     * A PublishSubject passes on only clicks made after a subscriber attached; taps before that
     * are not replayed.
     */
    private final PublishSubject<Pair<ActivityStatisticsItem, Integer>> itemClicks = PublishSubject.create();

    public ActivityStatisticsAdapter(List<ActivityStatisticsItem> items) {
        this.items = items;
    }

    public Observable<Pair<ActivityStatisticsItem, Integer>> getItemClicks() {
        return itemClicks;
    }

    @NonNull
    @Override
    public ActivityStatisticsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_statistics, parent, false);
        return new ActivityStatisticsViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityStatisticsViewHolder holder, int position) {
        ActivityStatisticsItem item = items.get(position);
        holder.bindView(holder.itemView.getContext(), item);
        // The item is fixed at bind time, while the position is read when tapped through
        // getBindingAdapterPosition, which gives RecyclerView.NO_POSITION (-1) once the holder has
        // no position in this adapter.
        holder.rootView.setOnClickListener(v -> itemClicks.onNext(new Pair<>(item, holder.getBindingAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        // items must not be null, or this throws NullPointerException.
        return items.size();
    }
}
