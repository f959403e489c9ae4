/*
 * Callbacks from the route planning panel to its activity: swap the points, show a planned route,
 * or set or clear either end point.
 */
package pl.norririo.treespot.componentMap.navigation

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.treespot.componentMap.mapRoute.MapRoute

/** What the route planning panel asks of its activity. */
interface MapNavigationPort {
    fun swapNavigationPoints()

    fun showMapRoute(mapRoute: MapRoute)

    fun startNavigationPositionSelected(position: LatLngAlt)

    fun endNavigationPositionSelected(position: LatLngAlt)

    fun startNavigationPositionCleared()

    fun endNavigationPositionCleared()
}
