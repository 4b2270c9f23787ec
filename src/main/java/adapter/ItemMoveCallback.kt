/*
 * Drag-to-reorder for a RecyclerView: ItemTouchHelper asks this callback which gestures are
 * allowed and whether a drop fits, and the Listener reorders the data.
 */
package adapter

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets rows be dragged up and down. A row is moved only past rows of its own kind, so a header
 * stays where it is; the listener hears each move.
 */
class ItemMoveCallback(private val listener: Listener) : ItemTouchHelper.Callback() {

    interface Listener {
        fun onMove(fromPosition: Int, toPosition: Int)
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        // Returning false refuses the swap, so a row dragged over one of another view type neither
        // moves nor calls the listener.
        if (viewHolder.itemViewType != target.itemViewType) return false
        listener.onMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    /**
     * Never reached, since getMovementFlags gives no swipe directions.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit
}
