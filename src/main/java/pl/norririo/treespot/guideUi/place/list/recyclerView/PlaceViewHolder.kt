package pl.norririo.treespot.guideUi.place.list.recyclerView

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.karkonosze.R

/** A place's row or card: name, address, picture and category icon, those its layout has. */
class PlaceViewHolder(view: View) : BaseViewHolder<Place>(view) {
    override fun bind(position: Int, entity: Place) {
        itemView.findViewById<TextView>(R.id.item_name).text = entity.name
        itemView.findViewById<TextView>(R.id.item_address)?.text =
            listOf(entity.address, entity.cityName).filter { it.isNotBlank() }.joinToString(", ")
        itemView.findViewById<ImageView>(R.id.item_image)?.let { entity.getPhoto(ImageSize.SMALL, AppConstants.noPhoto).load(it).loadInto(it) }
        itemView.findViewById<ImageView>(R.id.item_category_image)?.let { entity.getCategoryPhoto(ImageSize.SMALL).load(it).loadInto(it) }
    }
}
