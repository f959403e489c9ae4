/*
 * Adds the route percent on top of OnRouteCalculator, forwarding its members to the instance
 * fromPoints builds; the private constructor makes fromPoints the only way to create one.
 */
package pl.norririo.library.navigationEngine.math

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.math.onRoute.OnRouteCalculator
import pl.norririo.library.navigationEngine.math.onRoute.OnRouteCalculatorImpl

class NavigationCalculator private constructor(calculator: OnRouteCalculator) : OnRouteCalculator by calculator {

    /** The share (0..1) of the route that lies before the position's projection. */
    fun getPercent(position: LatLngAlt): Double =
        calculateDistanceFromStartToPosition(position).fromStartToPositionOnRouteDistance / wholeDistance

    companion object {
        fun fromPoints(points: List<LatLngAlt>) = NavigationCalculator(OnRouteCalculatorImpl(points))
    }
}
