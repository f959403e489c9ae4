package pl.norririo.treespot.guideCommon.item.list

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import pl.norririo.library.lists.recyclerView.normal.SimpleListAdapter
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager

/** A list of guide items; each kind's list names the initialize parameters as its callers do. */
abstract class ItemList<T>(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private lateinit var listAdapter: SimpleListAdapter<T>

    protected fun setup(manager: ViewHolderManager<T, *>, layoutManager: LayoutManager, snapHelper: SnapHelper?) {
        this.layoutManager = layoutManager
        listAdapter = SimpleListAdapter(manager)
        adapter = listAdapter
        snapHelper?.attachToRecyclerView(this)
    }

    fun onRowClickedListener(listener: (T) -> Unit) = listAdapter.setOnViewClicked { _, _, row -> listener(row) }

    fun submitList(items: MutableList<T>) {
        listAdapter.onNewData(items)
        listAdapter.notifyDataSetChanged()
    }

    /** A row swiped in one of [swipeDirs] (ItemTouchHelper directions) goes to [swipeListener]. */
    fun touchCallback(swipeDirs: Int, swipeListener: (SwipedRow<T>) -> Unit) =
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, swipeDirs) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder) = false

            override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
                listAdapter.getItemOnPosition(viewHolder.adapterPosition)?.let { swipeListener(SwipedRow(it)) }
            }
        }).attachToRecyclerView(this)

    class SwipedRow<T>(val item: T)
}
