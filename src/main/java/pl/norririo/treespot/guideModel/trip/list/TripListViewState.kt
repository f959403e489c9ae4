/*
 * The trip list starts with no trips and with the map button shown.
 */
package pl.norririo.treespot.guideModel.trip.list

import pl.norririo.treespot.guideCommon.trip.Trip

data class TripListViewState(val trips: List<Trip> = emptyList(), val showMapButton: Boolean = true)
