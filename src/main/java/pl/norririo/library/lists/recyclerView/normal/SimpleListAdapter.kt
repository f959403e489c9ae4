package pl.norririo.library.lists.recyclerView.normal

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Makes the view holders of a list's rows. */
interface ViewHolderManager<T, VH : BaseViewHolder<T>> {
    fun createViewHolder(parent: ViewGroup): VH
}

class SimpleViewHolderManager<T, VH : BaseViewHolder<T>>(private val create: (parent: ViewGroup) -> VH) : ViewHolderManager<T, VH> {
    override fun createViewHolder(parent: ViewGroup) = create(parent)
}

/** A list of rows of one kind; after onNewData the caller tells the list that it changed. */
class SimpleListAdapter<T>(private val manager: ViewHolderManager<T, out BaseViewHolder<T>>) : RecyclerView.Adapter<BaseViewHolder<T>>() {
    private var items: List<T> = emptyList()
    private var onViewClicked: ((View, Int, T) -> Unit)? = null

    fun setOnViewClicked(listener: (view: View, position: Int, row: T) -> Unit) {
        onViewClicked = listener
    }

    fun getItemOnPosition(position: Int): T? = items.getOrNull(position)

    fun onNewData(items: List<T>) {
        this.items = items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> = manager.createViewHolder(parent)

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        val row = items[position]
        holder.bind(position, row)
        holder.itemView.setOnClickListener { onViewClicked?.invoke(it, position, row) }
    }
}
