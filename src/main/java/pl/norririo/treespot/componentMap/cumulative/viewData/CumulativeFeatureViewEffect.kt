package pl.norririo.treespot.componentMap.cumulative.viewData

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.treespot.componentMap.mapRoute.MapRoute

sealed class CumulativeFeatureViewEffect {
    /** startNavigation: the map was opened to navigate along the route at once. */
    class MapRouteLoaded(val mapRoute: MapRoute, val startNavigation: Boolean) : CumulativeFeatureViewEffect()
    class MoveToPosition(val position: LatLngAlt) : CumulativeFeatureViewEffect()
}
