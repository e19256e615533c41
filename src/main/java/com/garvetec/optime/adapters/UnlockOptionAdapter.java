/*
 * Shows UnlockOptions as cards in a RecyclerView that can be reordered and clicked. Each bind
 * fills an UnlockOptionViewHolder that shares the adapter's MultiSelector. It then attaches click
 * and long-click listeners, but only when a callback has been set. onItemMoved, the
 * OptionTouchHelperCallback.AdapterCallback hook, moves the item through the backing list by
 * adjacent swaps and then notifies the RecyclerView. The listeners reach the callback through the
 * static handle methods.
 */
package com.garvetec.optime.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.android.multiselector.MultiSelector;
import com.garvetec.optime.Dependencies;
import com.garvetec.optime.R;
import com.garvetec.optime.model.UnlockOption;
import com.garvetec.optime.ui.views.helpers.OptionTouchHelperCallback;
import com.garvetec.optime.utils.Prefs;

import java.util.Collections;
import java.util.List;

import unnamed.OptionClickListener;
import unnamed.OptionLongClickListener;

public class UnlockOptionAdapter extends RecyclerView.Adapter<UnlockOptionViewHolder> implements OptionTouchHelperCallback.AdapterCallback {

    private final Context context;

    private List<UnlockOption> options;

    private OptionItemCallback callback;
    private boolean selectable;
    /**
     * Passed to every view holder, so all rows share one selection state.
     */
    private final MultiSelector multiSelector;

    Prefs prefs;

    public UnlockOptionAdapter(Context context, List<UnlockOption> options, boolean selectable, MultiSelector multiSelector) {
        this.context = context;
        this.options = options;
        prefs = Dependencies.getPrefs(context);
        this.selectable = selectable;

        this.multiSelector = multiSelector;
    }

    @Override
    public UnlockOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
        return new UnlockOptionViewHolder(itemView, multiSelector);
    }

    @Override
    public void onBindViewHolder(UnlockOptionViewHolder unlockOptionViewHolder, int i) {
        unlockOptionViewHolder.bindView(options.get(i));
        setClickListeners(unlockOptionViewHolder);
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public void onItemMoved(int from, int to) {
        // Adjacent swaps move one item and shift the items between by one. Moving 0 to 2 in
        // [A,B,C,D] swaps (0,1) then (1,2), giving [B,C,A,D], which matches what notifyItemMoved
        // reports.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(options, i, i + 1);
            }
        } else {
            // Backward case: moving 3 to 1 in [A,B,C,D] swaps (3,2) then (2,1), giving [A,D,B,C].
            for (int i = from; i > to; i--) {
                Collections.swap(options, i, i - 1);
            }
        }
        // Called after the list is reordered, so later binds read the new order.
        notifyItemMoved(from, to);
    }

    public void setOptionItemCallback(OptionItemCallback callback) {
        this.callback = callback;
    }

    /**
     * Rows bound while callback is null get no listeners from this call.
     */
    private void setClickListeners(UnlockOptionViewHolder viewHolder) {
        if(callback != null) {
            viewHolder.rootView.setOnClickListener(OptionClickListener.create(this, viewHolder));
            viewHolder.rootView.setOnLongClickListener(OptionLongClickListener.create(this, viewHolder));
        }
    }

    private void notifyOptionClicked(UnlockOptionViewHolder unlockOptionViewHolder, View view) {
        // Listeners are only installed while callback is non-null, so it is read here without a
        // check.
        callback.onOptionClicked(unlockOptionViewHolder);
    }

    private boolean notifyOptionLongClicked(UnlockOptionViewHolder unlockOptionViewHolder, View view) {
        return callback.onOptionLongClicked(unlockOptionViewHolder);
    }

    /**
     * Static entry points that let the listener objects reach the private notify methods.
     */
    public static void handleOptionClick(UnlockOptionAdapter adapter, UnlockOptionViewHolder v, View view) {
        adapter.notifyOptionClicked(v, view);
    }

    public static boolean handleOptionLongClick(UnlockOptionAdapter adapter, UnlockOptionViewHolder v, View view) {
        return adapter.notifyOptionLongClicked(v, view);
    }

    public interface OptionItemCallback {
        void onOptionClicked(UnlockOptionViewHolder viewHolder);
        boolean onOptionLongClicked(UnlockOptionViewHolder viewHolder);
    }
}
