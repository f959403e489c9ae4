/*
 * Shows rows from a list it holds, with view holders made by a ViewHolderManager; onNewData swaps
 * the list without notifying, so the caller must call a notify method afterwards.
 */
package pl.norririo.library.lists.recyclerView.normal

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Rows of [T] made by [manager]; a tapped row goes to the click listener. */
class SimpleListAdapter<T>(private val manager: ViewHolderManager<T, out BaseViewHolder<T>>) :
    RecyclerView.Adapter<BaseViewHolder<T>>() {

    private var items: List<T> = emptyList()
    private var onViewClicked: ((View, Int, T) -> Unit)? = null

    /** Replaces the rows; the caller notifies the change. */
    fun onNewData(data: List<T>) {
        items = data
    }

    fun setOnViewClicked(listener: (view: View, position: Int, row: T) -> Unit) {
        onViewClicked = listener
    }

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    fun getItemOnPosition(position: Int): T? = items.getOrNull(position)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> = manager.createViewHolder(parent)

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        val item = items[position]
        holder.bind(position, item)
        // The item is captured at bind time, while the position is read through adapterPosition at
        // tap time.
        holder.itemView.setOnClickListener { onViewClicked?.invoke(it, holder.adapterPosition, item) }
    }
}
