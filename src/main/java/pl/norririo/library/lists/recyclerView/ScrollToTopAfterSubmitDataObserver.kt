package pl.norririo.library.lists.recyclerView

import androidx.recyclerview.widget.RecyclerView

/** Scrolls [recyclerView] back to its first row whenever its rows are replaced or added. */
class ScrollToTopAfterSubmitDataObserver(private val recyclerView: RecyclerView) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() = recyclerView.scrollToPosition(0)

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = recyclerView.scrollToPosition(0)
}
