/*
 * Creates thumbnail event cards for a horizontal list. It reuses the vertical list's event holder,
 * so the two managers differ only in the layout they inflate.
 */
package pl.norririo.treespot.componentEvent.recommended

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.componentEvent.databinding.RowThumbnailEventBinding
import pl.norririo.treespot.componentEvent.list.recyclerView.EventViewHolder
import pl.norririo.treespot.guideCommon.event.Event

/** Small cards of events for a horizontal list. */
class ThumbnailEventViewHolderManager : ViewHolderManager<Event, EventViewHolder> {
    override fun createViewHolder(parent: ViewGroup) =
        EventViewHolder(RowThumbnailEventBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)
}
