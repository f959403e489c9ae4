/*
 * Defines the three favourite categories. Each maps to a string resource for its title and to a
 * separate message shown when that category has no items, and types fixes the order in which they
 * are listed.
 */
package pl.norririo.treespot.componentFavourites.model

import android.content.Context
import pl.norririo.treespot.componentFavourites.R

object FavouritesSettings {
    enum class FavouriteType(val titleRes: Int) {
        PLACE(R.string.places), EVENT(R.string.events), TRIP(R.string.routes);


        fun getTitle(context: Context): String = context.getString(titleRes)
        fun getEmptyMessage(context: Context): String = when (this) {
            PLACE -> context.getString(R.string.msg_planer_info_places)
            EVENT -> context.getString(R.string.msg_planer_info_events)
            TRIP -> context.getString(R.string.msg_planer_info_trips)
        }
    }

    val types = listOf(
        FavouriteType.PLACE,
        FavouriteType.EVENT,
        FavouriteType.TRIP
    )
}
