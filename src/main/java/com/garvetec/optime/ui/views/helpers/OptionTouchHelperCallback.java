/*
 * Lets the user reorder RecyclerView items by long-press drag in any of the four directions, with
 * swipe turned off. Each move is handed to the AdapterCallback as a pair of adapter positions, and
 * the adapter is expected to move its data to match. View holders that implement
 * ViewHolderCallback are told when a drag starts and when their view is cleared afterwards.
 */
package com.garvetec.optime.ui.views.helpers;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class OptionTouchHelperCallback extends ItemTouchHelper.Callback {

    private final AdapterCallback adapterCallback;

    public OptionTouchHelperCallback(AdapterCallback adapterCallback) {
        this.adapterCallback = adapterCallback;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT
                | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper that the move was accepted, so it keeps dragging
        // from the target's position.
        adapterCallback.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state counts as a drag start, since swipe is disabled.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ViewHolderCallback) {
            ((ViewHolderCallback) viewHolder).onItemDragged();
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The holder is notified only after the default clearing has run.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ViewHolderCallback) {
            ((ViewHolderCallback) viewHolder).onItemCleared();
        }
    }

    public interface AdapterCallback {
        void onItemMoved(int fromPosition, int toPosition);
    }

    public interface ViewHolderCallback {
        void onItemDragged();

        void onItemCleared();
    }
}
