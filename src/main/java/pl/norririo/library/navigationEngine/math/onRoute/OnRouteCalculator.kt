package pl.norririo.library.navigationEngine.math.onRoute

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.dataStructure.FromPositionToEndDistance
import pl.norririo.library.navigationEngine.dataStructure.FromStartToPositionDistance
import pl.norririo.library.navigationEngine.math.distances.RouteDistances
import pl.norririo.library.units.distance.Distance

/**
 * Also exposes the index-based route distances, so implementations can delegate them.
 */
interface OnRouteCalculator : RouteDistances {
    /**Calculates distance between 2 positions: straight distance between their closest points on route plus
    the distance from each position to the route*/
    fun calculateDistanceFromPositionToPosition(start: LatLngAlt, end: LatLngAlt): Distance

    /**
     * Along-route distance from start to the position's projection, plus its straight distance to
     * the route.
     */
    fun calculateDistanceFromStartToPosition(position: LatLngAlt): FromStartToPositionDistance

    fun calculateDistanceFromPositionToEnd(position: LatLngAlt): FromPositionToEndDistance

}
