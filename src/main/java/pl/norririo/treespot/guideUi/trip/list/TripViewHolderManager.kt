/*
 * Shows trips in the place row layout, with the line under the name holding the trip's length and
 * walking time.
 */
package pl.norririo.treespot.guideUi.trip.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.treespot.commonUi.R
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideUi.item.ItemViewHolder

/** "7.3 km · 3 h 30 min" */
fun Trip.lengthAndDuration() = "${length.toStringKmMetres()} · ${duration.inWholeHours} h ${duration.inWholeMinutes % 60} min"

/** A trip's name, picture, length and walking time. */
class TripViewHolder(itemView: View) : ItemViewHolder<Trip>(itemView) {
    override fun bind(position: Int, entity: Trip) {
        super.bind(position, entity)
        // Unlike the place holder, this lookup is not null-checked, so the layout must contain
        // item_address.
        itemView.findViewById<TextView>(R.id.item_address).text = entity.lengthAndDuration()
    }
}

class TripViewHolderManager : ViewHolderManager<Trip, TripViewHolder> {
    override fun createViewHolder(parent: ViewGroup) =
        TripViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_place, parent, false))
}
