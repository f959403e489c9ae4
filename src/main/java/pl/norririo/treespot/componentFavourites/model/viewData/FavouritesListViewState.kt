/*
 * Immutable screen state that the favourites results derive from one another. The defaults show
 * nothing, select PLACE and hold empty lists.
 */
package pl.norririo.treespot.componentFavourites.model.viewData

import pl.norririo.treespot.componentFavourites.model.FavouritesSettings.FavouriteType
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.trip.Trip

data class FavouritesListViewState(
    val showSuccess: Boolean = false,
    val showLoading: Boolean = false,
    val showEmpty: Boolean = false,
    val showError: Boolean = false,
    val type: FavouriteType = FavouriteType.PLACE,
    val trips: List<Trip> = emptyList(),
    val events: List<Event> = emptyList(),
    val places: List<Place> = emptyList()
) {
    /**
     * Checks all three lists rather than only the selected type's list. So the map button can show
     * while the current category is empty.
     */
    val showButtonMap: Boolean
        get() = trips.isNotEmpty() || places.isNotEmpty() || events.isNotEmpty()
}
