package pl.norririo.treespot.guideModel.trip.detail

import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.guideCommon.trip.TripDetail

/** distanceFromUser is from the user's last location to the trip's start; null when unknown. */
data class TripDetailViewState(
    val tripDetail: TripDetail? = null,
    val showLoading: Boolean = false,
    val showError: Boolean = false,
    val distanceFromUser: Distance? = null,
)
