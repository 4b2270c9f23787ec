/*
 * Lets a RecyclerView's ItemTouchHelper drag unfinished tasks and projects up or down, while all
 * other rows stay fixed and swiping is off. getMovementFlags picks which rows may be dragged.
 * onMove hands each accepted drag step to OnMoveListener as adapter positions, and that listener
 * reorders the data.
 */
package com.ixnetra.ixtavio.ui.calendar.matrix.projectandtask

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class ProjectTaskTouchCallback(
    private val listener: OnMoveListener,
) : ItemTouchHelper.Callback() {
    /**
     * Called once per accepted drag step with the dragged row's position and the target row's
     * position.
     */
    interface OnMoveListener {
        fun onMove(
            fromPosition: Int,
            toPosition: Int,
        )
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
    ): Int {
        // Besides returning flags, this fires a long click on the row's layout each time
        // ItemTouchHelper asks for flags, so the row's long-click handler runs whenever a drag may
        // start.
        if (viewHolder is ProjectTaskAdapter.UncompletedTaskViewHolder) {
            viewHolder.taskLayout.performLongClick()
            return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        }
        if (viewHolder is ProjectTaskAdapter.UncompletedProjectViewHolder) {
            viewHolder.projectLayout.performLongClick()
            return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        }
        // With zero drag and swipe flags, any other holder type cannot be moved.
        return makeMovementFlags(0, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        // Any pairing of uncompleted task and project holders is accepted, and true tells
        // ItemTouchHelper the move happened. For example, dragging a task at position 3 over a
        // project at 2 reports onMove(3, 2).
        return when {
            viewHolder is ProjectTaskAdapter.UncompletedTaskViewHolder &&
                target is ProjectTaskAdapter.UncompletedTaskViewHolder -> {
                listener.onMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
                true
            }
            viewHolder is ProjectTaskAdapter.UncompletedTaskViewHolder &&
                target is ProjectTaskAdapter.UncompletedProjectViewHolder -> {
                listener.onMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
                true
            }
            viewHolder is ProjectTaskAdapter.UncompletedProjectViewHolder &&
                target is ProjectTaskAdapter.UncompletedTaskViewHolder -> {
                listener.onMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
                true
            }
            viewHolder is ProjectTaskAdapter.UncompletedProjectViewHolder &&
                target is ProjectTaskAdapter.UncompletedProjectViewHolder -> {
                listener.onMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
                true
            }
            else -> false
        }
    }

    /**
     * Nothing happens here, since no swipe direction is ever enabled.
     */
    override fun onSwiped(
        viewHolder: RecyclerView.ViewHolder,
        direction: Int,
    ) = Unit
}
