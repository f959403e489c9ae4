package pl.norririo.treespot.guideModel.place.detail

import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.guideCommon.place.PlaceDetail

data class PlaceDetailViewState(
    val placeDetail: PlaceDetail? = null,
    val isPlaceDetailInitialized: Boolean = false,
    val isErrorOccurred: Boolean = false,
    val isLoadingVisible: Boolean = false,
    val isRelatedTripsSectionVisible: Boolean = false,
    val isEventsSectionVisible: Boolean = false,
    val eventsInPlace: List<Event> = emptyList(),
    /** True when the loaded multimedia differ from the ones shown before. */
    val isMultimediaSectionVisible: Boolean = false,
    /** From the last cached location; null when unknown. */
    val distance: Distance? = null,
) {
    // The names the detail screen reads.
    val showSuccess get() = isPlaceDetailInitialized
    val showError get() = isErrorOccurred
    val showLoading get() = isLoadingVisible
    val showRelatedTrips get() = isRelatedTripsSectionVisible
    val showEventsInPlace get() = isEventsSectionVisible
    val reloadMultimedia get() = isMultimediaSectionVisible
    val distanceFromUser get() = distance
}
