/*
 * Sets up ItemTouchHelper to reorder items by long-press drag in all four directions, with swiping
 * turned off. Each move is reported to AdapterCallback with adapter positions. View holders that
 * implement ViewHolderCallback are told when a drag starts and when their view is cleared after
 * the drop.
 */
package com.garvetec.optime.presentation.activites;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class OptionTouchHelperCallback extends ItemTouchHelper.Callback {

    public final AdapterCallback adapterCallback;

    public OptionTouchHelperCallback(AdapterCallback adapterCallback) {
        this.adapterCallback = adapterCallback;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // A long press on any item starts a drag, so no drag handle is needed.
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder) {
        // Left and right are allowed alongside up and down, so items can move across columns of a
        // grid, not only along rows.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        // This runs for each step of a drag, with the dragged holder's current position and the
        // target's. Returning true tells ItemTouchHelper the move took place, so the callback is
        // expected to move the item and notify the adapter.
        adapterCallback.onItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }


    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // With swiping off, any state other than idle is a drag. The idle notice on drop comes
        // through clearView instead.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // On the idle transition the holder can be null, and instanceof also guards against
            // that.
            if (viewHolder instanceof ViewHolderCallback) {
                ViewHolderCallback holderCallback = (ViewHolderCallback) viewHolder;
                holderCallback.onItemDragged();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // super runs first, so the default drag changes to the view are undone before the holder
        // restores its own look.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ViewHolderCallback) {
            ViewHolderCallback holderCallback = (ViewHolderCallback) viewHolder;
            holderCallback.onItemCleared();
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
