/*
 * A base ItemTouchHelper callback that lets EventViewHolder rows be swiped left but not dragged.
 * The draw, select and clear hooks do not move the whole row. They pass the holder's
 * foregroundView to the default UI util, so only that view slides and the rest of the row stays in
 * place. Subclasses must supply onSwiped, and they can call drawBackground and drawicon to paint a
 * red strip and a delete icon in the space the swipe uncovers. Other holder types get no swipe
 * directions, and these hooks leave them alone.
 */
package com.garvetec.optime.presentation.history

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import android.view.View

import com.garvetec.optime.R

/**
 * Zero drag directions and LEFT as the only swipe direction.
 */
abstract class SwipeToDeleteCallback(context: Context) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    /**
     * Both icon sides come from the same icon_size dimension, so the icon bounds are always
     * square.
     */
    private val deleteIcon: Drawable?
    private val iconWidth: Int
    private val iconHeight: Int
    private val background: ColorDrawable
    private val backgroundColor: Int

    init {
        this.deleteIcon = ContextCompat.getDrawable(context, R.drawable.ic_action_delete)
        iconWidth = context.resources.getDimensionPixelSize(R.dimen.icon_size)
        iconHeight = context.resources.getDimensionPixelSize(R.dimen.icon_size)
        background = ColorDrawable()
        backgroundColor = Color.RED
    }

    /**
     * Returning 0 turns swiping off for any holder that is not an EventViewHolder.
     */
    override fun getSwipeDirs(recyclerView: RecyclerView,
                              viewHolder: RecyclerView.ViewHolder): Int =
            when (viewHolder) {
                is EventViewHolder -> super.getSwipeDirs(recyclerView, viewHolder)
                else -> 0
            }

    /**
     * Returning false means no drag ever moves a row to a new position.
     */
    override fun onMove(recyclerView: RecyclerView,
                        viewHolder: RecyclerView.ViewHolder,
                        target: RecyclerView.ViewHolder): Boolean = false


    override fun onChildDraw(c: Canvas,
                             recyclerView: RecyclerView,
                             viewHolder: RecyclerView.ViewHolder,
                             dX: Float,
                             dY: Float,
                             actionState: Int,
                             isCurrentlyActive: Boolean) {
        // Any other holder type is skipped, so nothing is translated or drawn for it.
        viewHolder as? EventViewHolder ?: return
        ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(
                c,
                recyclerView,
                viewHolder.foregroundView,
                dX,
                dY,
                actionState,
                isCurrentlyActive
        )
    }

    override fun onChildDrawOver(c: Canvas,
                                 recyclerView: RecyclerView,
                                 viewHolder: RecyclerView.ViewHolder,
                                 dX: Float,
                                 dY: Float,
                                 actionState: Int,
                                 isCurrentlyActive: Boolean) {
        viewHolder as? EventViewHolder ?: return
        ItemTouchHelper.Callback.getDefaultUIUtil().onDrawOver(
                c,
                recyclerView,
                viewHolder.foregroundView,
                dX,
                dY,
                actionState,
                isCurrentlyActive
        )
    }

    /**
     * viewHolder can be null here, and a null or other holder type falls through to the empty
     * branch.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        when (viewHolder) {
            is EventViewHolder -> {
                ItemTouchHelper.Callback.getDefaultUIUtil().onSelected(viewHolder.foregroundView)
            }
            else -> {
            }
        }
    }

    /**
     * Resets the foreground view when the swipe ends, so a reused holder does not keep an old
     * offset.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        when (viewHolder) {
            is EventViewHolder -> {
                ItemTouchHelper.Callback.getDefaultUIUtil().clearView(viewHolder.foregroundView)
            }
            else -> {
            }
        }
    }

    fun drawBackground(c: Canvas?, itemView: View, dX: Float) {
        background.setColor(backgroundColor)
        // dX is negative in a left swipe. With right at 1000 and dX at -200, the strip covers x
        // from 800 to 1000, which is exactly the part uncovered.
        background.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
        background.draw(c)
    }

    /**
     * Centers the icon vertically and places it the same distance from the right edge as from the
     * top. With a row height of 100 and an icon of 48, the margin is 26, so the icon spans from
     * right-74 to right-26.
     */
    fun drawicon(c: Canvas?, itemView: View) {
        // If the drawable resource could not be loaded, no icon is drawn.
        deleteIcon?.let {
            val itemHeight = itemView.bottom - itemView.top
            val top = itemView.top + (itemHeight - iconHeight) / 2
            val from = (itemHeight - iconHeight) / 2
            val left = itemView.right - from - iconWidth
            val right = itemView.right - (itemHeight - iconHeight) / 2
            val bottom = top + iconHeight
            deleteIcon.setBounds(left, top, right, bottom)
            deleteIcon.draw(c)
        }
    }


}
