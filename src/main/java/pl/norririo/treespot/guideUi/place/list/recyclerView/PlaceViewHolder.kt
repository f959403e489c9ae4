/*
 * Shows places in the place row layout: the name and picture come from the base holder, and the
 * town and address are joined on one line.
 */
package pl.norririo.treespot.guideUi.place.list.recyclerView

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.treespot.commonUi.R
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideUi.item.ItemViewHolder

/** A place's name, picture and, where the layout has the view, its town and address. */
class PlaceViewHolder(itemView: View) : ItemViewHolder<Place>(itemView) {
    override fun bind(position: Int, entity: Place) {
        super.bind(position, entity)
        itemView.findViewById<TextView>(R.id.item_address)?.apply {
            // Blank parts are dropped before joining, so town "Town" and address "Main St 5" give
            // "Town, Main St 5", and a blank town leaves only the address.
            text = listOf(entity.cityName, entity.address).filter { it.isNotBlank() }.joinToString(", ")
            // When both parts are blank the text is empty, so the view gets visibility false.
            setVisibilityBoolean(text.isNotEmpty())
        }
    }
}

class PlaceViewHolderManager : ViewHolderManager<Place, PlaceViewHolder> {
    override fun createViewHolder(parent: ViewGroup) =
        PlaceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_place, parent, false))
}
