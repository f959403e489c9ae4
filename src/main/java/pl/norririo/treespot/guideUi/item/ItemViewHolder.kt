/*
 * Base list row that writes an item's name and loads its image; the place and trip holders extend
 * it with more fields.
 */
package pl.norririo.treespot.guideUi.item

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.commonUi.R
import pl.norririo.treespot.guideCommon.item.BaseItem
import pl.norririo.treespot.treespotCommon.baseItem.loadItemImage

/** A row showing an item's name and, where the layout has the view, its picture. */
open class ItemViewHolder<T : BaseItem>(itemView: View) : BaseViewHolder<T>(itemView) {
    override fun bind(position: Int, entity: T) {
        // Every layout used must contain item_name, because this lookup is not null-checked.
        itemView.findViewById<TextView>(R.id.item_name).text = entity.name
        // The image loads at the configured photo size and falls back to the no-photo image.
        itemView.findViewById<ImageView>(R.id.item_image)?.let { loadItemImage(entity, it, AppConstants.noPhoto, ApplicationSettings.photoSize) }
    }
}
