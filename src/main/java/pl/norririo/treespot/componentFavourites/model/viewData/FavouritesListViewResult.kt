/*
 * These results are reducer steps: each toViewState takes the previous FavouritesListViewState and
 * returns a copy, so any field a result does not set carries over unchanged. Loading and Error
 * change only the four flags, so the selected type and all three lists survive them. Each loaded
 * result switches type to its own category, replaces only that category's list and derives
 * showEmpty from it. FavouritesChanged narrows all three held lists to the given ids and keeps the
 * current type.
 */
package pl.norririo.treespot.componentFavourites.model.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.componentFavourites.model.FavouritesSettings.FavouriteType
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.trip.Trip

sealed class FavouritesListViewResult : ViewResult<FavouritesListViewState> {
    object Loading : FavouritesListViewResult(), ViewResult<FavouritesListViewState> {
        override fun toViewState(lastState: FavouritesListViewState): FavouritesListViewState {
            // showEmpty is not set here, so it keeps whatever value the previous state had.
            return lastState.copy(showSuccess = false, showLoading = true, showError = false)
        }
    }

    /**
     * Only trips is replaced. The places and events lists from the last state stay as they were,
     * which keeps the map button visible when they are non-empty.
     */
    class TripsLoaded(val trips: List<Trip>) : FavouritesListViewResult() {
        override fun toViewState(lastState: FavouritesListViewState): FavouritesListViewState {
            return lastState.copy(
                showSuccess = true,
                showLoading = false,
                showEmpty = trips.isEmpty(),
                showError = false,
                type = FavouriteType.TRIP,
                trips = trips
            )
        }
    }

    class PlacesLoaded(val places: List<Place>) : FavouritesListViewResult() {
        override fun toViewState(lastState: FavouritesListViewState): FavouritesListViewState {
            return lastState.copy(
                showSuccess = true,
                showLoading = false,
                showEmpty = places.isEmpty(),
                showError = false,
                type = FavouriteType.PLACE,
                places = places
            )
        }
    }

    class EventsLoaded(val events: List<Event>) : FavouritesListViewResult() {
        override fun toViewState(lastState: FavouritesListViewState): FavouritesListViewState {
            return lastState.copy(
                showSuccess = true,
                showLoading = false,
                showEmpty = events.isEmpty(),
                showError = false,
                type = FavouriteType.EVENT,
                events = events
            )
        }
    }

    object Error : FavouritesListViewResult() {
        override fun toViewState(lastState: FavouritesListViewState): FavouritesListViewState {
            return lastState.copy(showSuccess = false, showLoading = false, showError = true)
        }
    }

    /**
     * ids are compared with each item's id.rawValue, and membership is checked by a linear scan of
     * ids for every item.
     */
    class FavouritesChanged(val ids: List<Int>) : FavouritesListViewResult() {
        override fun toViewState(lastState: FavouritesListViewState): FavouritesListViewState {
            // Only narrows the lists already held: an id not present adds nothing, and an empty
            // ids list clears places, events and trips.
            val places = lastState.places.filter { ids.contains(it.id.rawValue) }
            val events = lastState.events.filter { ids.contains(it.id.rawValue) }
            val trips = lastState.trips.filter { ids.contains(it.id.rawValue) }
            return lastState.copy(
                showSuccess = true,
                showLoading = false,
                showEmpty = when (lastState.type) {
                    FavouriteType.PLACE -> places.isEmpty()
                    FavouriteType.EVENT -> events.isEmpty()
                    FavouriteType.TRIP -> trips.isEmpty()
                },
                showError = false,
                trips = trips,
                events = events,
                places = places
            )
        }
    }
}
