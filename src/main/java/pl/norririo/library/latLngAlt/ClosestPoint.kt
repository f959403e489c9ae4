package pl.norririo.library.latLngAlt

import pl.norririo.library.units.distance.Distance

/**
 * The projection of a position on a route: the point, the indexes of the route points around it,
 * how far between them it lies (0..1) and the straight distance from the position to it.
 */
data class ClosestPoint(
    val point: LatLngAlt,
    val closestLeftIndex: Int,
    val closestRightIndex: Int,
    val percent: Float,
    val distanceToRoute: Distance
)
