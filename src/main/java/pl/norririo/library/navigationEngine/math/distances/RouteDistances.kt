/*
 * Measures distances along a route between point indices and to its ends, and finds a ClosestPoint
 * for a distance along it.
 */
package pl.norririo.library.navigationEngine.math.distances

import pl.norririo.library.latLngAlt.ClosestPoint
import pl.norririo.library.units.distance.Distance

interface RouteDistances {
    val wholeDistance: Distance
    fun fromIndexToEnd(index: Int): Distance
    fun fromStartToIndex(index: Int): Distance
    fun fromIndexToIndex(startIndex: Int, endIndex: Int): Distance
    fun closestPointForDistance(distance: Distance): ClosestPoint
}
