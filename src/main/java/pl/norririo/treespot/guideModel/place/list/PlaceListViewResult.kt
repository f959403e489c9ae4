/*
 * Reducer steps for the place list: each result copies the last state and changes a single field.
 */
package pl.norririo.treespot.guideModel.place.list

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.guideCommon.place.Place

sealed class PlaceListViewResult : ViewResult<PlaceListViewState> {

    class PlacesLoaded(private val places: List<Place>) : PlaceListViewResult() {
        /**
         * Replaces the whole list and keeps the map button's visibility.
         */
        override fun toViewState(lastState: PlaceListViewState) = lastState.copy(places = places)
    }

    class MapButtonVisibilityChanged(private val visible: Boolean) : PlaceListViewResult() {
        /**
         * Only showMapButton changes; the places stay.
         */
        override fun toViewState(lastState: PlaceListViewState) = lastState.copy(showMapButton = visible)
    }
}
