package pl.norririo.treespot.guideUi.trip.recommended

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.commonUi.R
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideUi.item.ItemViewHolder

/** Small cards of trips for a horizontal list (the thumbnail row layout, its date left empty). */
class ThumbnailTripViewHolderManager : ViewHolderManager<Trip, ItemViewHolder<Trip>> {
    override fun createViewHolder(parent: ViewGroup) =
        ItemViewHolder<Trip>(LayoutInflater.from(parent.context).inflate(R.layout.row_thumbnail_event, parent, false))
}
