/*
 * Binds one Event to a list row. It loads the category image and the item image, then fills the
 * date and name text views. The category and date views are looked up with safe calls, so a layout
 * without them is skipped quietly. The name view is assumed to exist, and a missing one would fail
 * on the assignment.
 */
package pl.norririo.treespot.componentEvent.list.recyclerView

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.componentEvent.R
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.treespotCommon.baseItem.loadItemImage

class EventViewHolder(itemView: View) : BaseViewHolder<Event>(itemView) {
    override fun bind(position: Int, entity: Event) {
        loadCategoryImage(itemView, entity)
        // The no-photo constant and the configured photo size are handed to the shared item image
        // loader.
        loadItemImage(entity, itemView.findViewById<ImageView>(R.id.item_image), AppConstants.noPhoto,
        ApplicationSettings.photoSize )
        loadStartDate(entity)
        itemView.findViewById<TextView>(R.id.item_name).text = entity.name

    }

    private fun loadStartDate(event: Event) {
        itemView.findViewById<AppCompatTextView>(R.id.item_date)?.let {
            // The text comes from the event's own createTimeString, so the date formatting lives
            // on Event, not here.
            it.text = event.createTimeString()
        }
    }

    private fun loadCategoryImage(root: View, entity: Event){
        root.findViewById<ImageView>(R.id.item_category_image)?.let {
                // This always requests the medium-size category photo, whatever size the row's
                // view has.
                entity.getCategoryPhoto(ImageSize.MEDIUM).load(it).loadInto(it)
        }
    }
}
