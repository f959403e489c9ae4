/*
 * Defines the results that the place detail view model reduces into PlaceDetailViewState. Each
 * result builds the next state by copying the last one and setting only the fields it owns, so
 * anything it leaves out carries over. LoadingStarted and ErrorOccurred therefore keep any place,
 * events and distance already shown. OnPlaceLoaded is the only one that sets placeDetail, and it
 * also works out the distance from the device's last cached location.
 */
package pl.norririo.treespot.guideModel.place.detail

import com.github.alvezo.coroutineLocation.provider.getLastCachedLocation
import com.github.alvezo.coroutineLocation.state.LocationState
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.guideCommon.place.PlaceDetail

sealed class PlaceDetailViewResult : ViewResult<PlaceDetailViewState> {

    class OnPlaceLoaded(
        private val placeDetail: PlaceDetail,
        private val eventsInPlace: List<Event>
    ) : PlaceDetailViewResult() {

        override fun toViewState(lastState: PlaceDetailViewState): PlaceDetailViewState {
            // Distance is null unless the cached location is a Success and the place has a
            // position. The cache is read rather than refreshed, so the value may be stale.
            val distance: Distance? = getLastCachedLocation().let { location ->
                if (location is LocationState.Success && placeDetail.place.hasPosition) {
                    location.location.toLatLngAlt().distanceToPoint(placeDetail.place.position)
                } else null
            }

            // Multimedia visibility compares against the previous place's multimedia. On a first
            // load the previous value is null, so it is true for any non-null multimedia. On a
            // reload that returns equal multimedia it becomes false.
            return lastState.copy(
                placeDetail = placeDetail,
                isPlaceDetailInitialized = true,
                isErrorOccurred = false,
                isLoadingVisible = false,
                isRelatedTripsSectionVisible = placeDetail.relatedTrips.isNotEmpty(),
                isEventsSectionVisible = eventsInPlace.isNotEmpty(),
                eventsInPlace = eventsInPlace,
                isMultimediaSectionVisible = placeDetail.multimedia != lastState.placeDetail?.multimedia,
                distance = distance
            )
        }
    }

    object LoadingStarted : PlaceDetailViewResult() {

        override fun toViewState(lastState: PlaceDetailViewState): PlaceDetailViewState {
            // Only the three flags change; previously loaded data stays in the state while loading
            // is shown.
            return lastState.copy(
                isPlaceDetailInitialized = false,
                isErrorOccurred = false,
                isLoadingVisible = true
            )
        }
    }

    class ErrorOccurred(
        val requestFailure: RequestFailure
    ) : PlaceDetailViewResult() {

        override fun toViewState(lastState: PlaceDetailViewState): PlaceDetailViewState {
            // Clears isPlaceDetailInitialized but keeps the previous placeDetail, which is where
            // reloadPlace reads the id from.
            return lastState.copy(
                isPlaceDetailInitialized = false,
                isLoadingVisible = false,
                isErrorOccurred = true
            )
        }
    }
}
