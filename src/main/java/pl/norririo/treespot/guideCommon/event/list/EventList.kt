/*
 * A RecyclerView of events whose initialize only forwards to ItemList.setup.
 */
package pl.norririo.treespot.guideCommon.event.list

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.SnapHelper
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.guideCommon.item.list.ItemList

class EventList(context: Context, attrs: AttributeSet?) : ItemList<Event>(context, attrs) {
    /**
     * Must run before submitList or the click and swipe hooks use the adapter; without
     * diffCallback, each new list redraws every row.
     */
    fun initialize(adapterManager: ViewHolderManager<Event, *>, layoutManager: LayoutManager, snapHelper: SnapHelper? = null, diffCallback: DiffUtil.ItemCallback<Event>? = null) =
        setup(adapterManager, layoutManager, snapHelper, diffCallback)
}
