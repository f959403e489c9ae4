/*
 * The base RecyclerView for guide items. setup installs the layout manager, an adapter built from
 * the view holder manager, and an optional snap helper. submitList then hands new rows to that
 * adapter and either redraws everything or dispatches a DiffUtil diff. The click and swipe hooks
 * read items back from the same adapter. Any member used before setup throws, because listAdapter
 * is lateinit.
 */
package pl.norririo.treespot.guideCommon.item.list

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import pl.norririo.library.lists.recyclerView.normal.SimpleListAdapter
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager

/** A list of guide items; each kind's list names the initialize parameters as its callers do. */
abstract class ItemList<T : Any>(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private lateinit var listAdapter: SimpleListAdapter<T>
    /**
     * Kept from setup; null makes submitList redraw the whole list.
     */
    private var diffCallback: DiffUtil.ItemCallback<T>? = null

    /** With [diffCallback], a new list changes only the rows that differ. */
    protected fun setup(manager: ViewHolderManager<T, *>, layoutManager: LayoutManager, snapHelper: SnapHelper?, diffCallback: DiffUtil.ItemCallback<T>? = null) {
        this.diffCallback = diffCallback
        this.layoutManager = layoutManager
        listAdapter = SimpleListAdapter(manager)
        adapter = listAdapter
        // Snapping is optional; with null, scrolling is free.
        snapHelper?.attachToRecyclerView(this)
    }

    /**
     * The listener gets the row's item, not its position.
     */
    fun onRowClickedListener(listener: (T) -> Unit) = listAdapter.setOnViewClicked { _, _, row -> listener(row) }

    fun submitList(items: MutableList<T>) {
        @Suppress("UNCHECKED_CAST")
        val old = List(listAdapter.itemCount) { listAdapter.getItemOnPosition(it) as T }
        listAdapter.onNewData(items)
        // Without a diff callback the method returns here, after a full refresh.
        val diff = diffCallback ?: return listAdapter.notifyDataSetChanged()
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = items.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = diff.areItemsTheSame(old[oldPosition], items[newPosition])
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = diff.areContentsTheSame(old[oldPosition], items[newPosition])
        }).dispatchUpdatesTo(listAdapter)
    }

    /** A row swiped in one of [swipeDirs] (ItemTouchHelper directions) goes to [swipeListener]. */
    fun touchCallback(swipeDirs: Int, swipeListener: (SwipedRow<T>) -> Unit) =
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, swipeDirs) {
            // Drag directions are 0 and moves are refused, so rows can only be swiped.
            override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder) = false

            override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
                // The item is looked up at the row's current adapter position, and the listener is
                // called only when one is found; this code does not remove the row from the
                // adapter.
                listAdapter.getItemOnPosition(viewHolder.adapterPosition)?.let { swipeListener(SwipedRow(it)) }
            }
        }).attachToRecyclerView(this)

    class SwipedRow<T>(val item: T)
}
