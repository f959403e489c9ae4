/*
 * The route detail panel's state, and the results that produce it; each result maps the last state
 * to the next one.
 */
package pl.norririo.treespot.componentMap.cumulative.routeDetail

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.library.navigationEngine.navigation.NavigationMessage
import pl.norririo.treespot.componentMap.mapRoute.MapRoute

/** The panel views of a route's detail; EMPTY hides the panel. */
enum class RouteDetailActiveViewType { EMPTY, INFO, POI, CHART, NAVIGATION }

/**
 * Starts with no route, neither success nor loading, and the info view active.
 */
data class MapRouteViewState(
    val mapRoute: MapRoute? = null,
    val showSuccess: Boolean = false,
    val showLoading: Boolean = false,
    val activeView: RouteDetailActiveViewType = RouteDetailActiveViewType.INFO,
)

sealed class MapRouteViewResult : ViewResult<MapRouteViewState> {
    /** A new route opens on its info. */
    class Loaded(private val mapRoute: MapRoute) : MapRouteViewResult() {
        /**
         * Builds a fresh state instead of copying, so loading is reset to false whatever its
         * previous value.
         */
        override fun toViewState(lastState: MapRouteViewState) =
            MapRouteViewState(mapRoute = mapRoute, showSuccess = true, activeView = RouteDetailActiveViewType.INFO)
    }

    class NewActiveView(private val activeView: RouteDetailActiveViewType) : MapRouteViewResult() {
        override fun toViewState(lastState: MapRouteViewState) = lastState.copy(activeView = activeView)
    }

    class NewNavigationMessage(private val navigationMessage: NavigationMessage?) : MapRouteViewResult() {
        /**
         * Only the route's navigation message changes; with no route, the route stays null.
         */
        override fun toViewState(lastState: MapRouteViewState) =
            lastState.copy(mapRoute = lastState.mapRoute?.copy(navigationMessage = navigationMessage))
    }
}
