/*
 * Creates event rows for a list by inflating the row binding into the parent without attaching it,
 * then wrapping its root in an event holder.
 */
package pl.norririo.treespot.componentEvent.list.recyclerView

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.componentEvent.databinding.RowEventBinding
import pl.norririo.treespot.guideCommon.event.Event

/** Event rows of a vertical list. */
class EventViewHolderManager : ViewHolderManager<Event, EventViewHolder> {
    override fun createViewHolder(parent: ViewGroup) =
        EventViewHolder(RowEventBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)
}
