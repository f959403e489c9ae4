/*
 * Each result turns the last TripListViewState into the next one by copying it with exactly one
 * field changed.
 */
package pl.norririo.treespot.guideModel.trip.list

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.guideCommon.trip.Trip

sealed class TripListViewResult : ViewResult<TripListViewState> {

    /**
     * Replaces the whole list, so an empty list clears it.
     */
    class TripsLoaded(private val trips: List<Trip>) : TripListViewResult() {
        override fun toViewState(lastState: TripListViewState) = lastState.copy(trips = trips)
    }

    class MapButtonVisibilityChanged(private val visible: Boolean) : TripListViewResult() {
        override fun toViewState(lastState: TripListViewState) = lastState.copy(showMapButton = visible)
    }
}
