/*
 * Models the route planning panel as state plus results. The state holds the search results and
 * chosen point for each end, and which end a map tap will pick. Each result class rewrites one
 * part of the last state through copy, so results can arrive in any order without erasing each
 * other. Effects carry events to the activity outside the state.
 */
package pl.norririo.treespot.componentMap.navigation.viewData

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.treespot.componentMap.mapRoute.MapRoute
import pl.norririo.treespot.componentMap.navigation.SelectedNavigationPoint
import pl.norririo.treespot.componentMap.navigation.SelectingNavigationPointState

/**
 * A chosen point may be a Message rather than a Position, so a non-null point is not necessarily
 * usable; check isCorrect.
 */
data class MapNavigationViewState(
    val startPointResults: List<SearchResult> = emptyList(),
    val endPointResults: List<SearchResult> = emptyList(),
    val selectedStartPoint: SelectedNavigationPoint? = null,
    val selectedEndPoint: SelectedNavigationPoint? = null,
    val selectingNavigationPointState: SelectingNavigationPointState = SelectingNavigationPointState.NONE,
)

sealed class MapNavigationViewResult : ViewResult<MapNavigationViewState> {
    /**
     * Each result list replaces the old one whole, so an empty list clears that end's results.
     */
    class StartPointLoaded(private val results: List<SearchResult>) : MapNavigationViewResult() {
        override fun toViewState(lastState: MapNavigationViewState) = lastState.copy(startPointResults = results)
    }

    class EndPointLoaded(private val results: List<SearchResult>) : MapNavigationViewResult() {
        override fun toViewState(lastState: MapNavigationViewState) = lastState.copy(endPointResults = results)
    }

    class StartPointSelected(private val point: SelectedNavigationPoint) : MapNavigationViewResult() {
        override fun toViewState(lastState: MapNavigationViewState) = lastState.copy(selectedStartPoint = point)
    }

    class EndPointSelected(private val point: SelectedNavigationPoint) : MapNavigationViewResult() {
        override fun toViewState(lastState: MapNavigationViewState) = lastState.copy(selectedEndPoint = point)
    }

    class SelectNavigationPointStateChanged(private val state: SelectingNavigationPointState) : MapNavigationViewResult() {
        override fun toViewState(lastState: MapNavigationViewState) = lastState.copy(selectingNavigationPointState = state)
    }

    /**
     * Swaps only the chosen points; the search result lists stay in their fields. For example,
     * start results remain under startPointResults after a swap.
     */
    object SwapPoints : MapNavigationViewResult() {
        override fun toViewState(lastState: MapNavigationViewState) =
            lastState.copy(selectedStartPoint = lastState.selectedEndPoint, selectedEndPoint = lastState.selectedStartPoint)
    }
}

sealed class MapNavigationViewEffect {
    class OnNavigationRouteCreated(val mapRoute: MapRoute) : MapNavigationViewEffect()
    class StartPositionSelected(val position: LatLngAlt) : MapNavigationViewEffect()
    class EndPositionSelected(val position: LatLngAlt) : MapNavigationViewEffect()
    object CouldntFindRoute : MapNavigationViewEffect()
    object StartPositionCleared : MapNavigationViewEffect()
    object EndPositionCleared : MapNavigationViewEffect()
}
