/*
 * Holds navigation thresholds: a position more than 50 m from the route (by default) is out of
 * route, and 20 m or less to the end counts as finished.
 */
package pl.norririo.library.navigationEngine.configuration

import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters

class NavigationConfiguration(
    private val outOfRouteDistance: Distance = 50.meters,
    private val finishDistance: Distance = 20.meters,
    val durationCalculator: DurationCalculator = DurationCalculator()
) {
    fun isOutOfRoute(fromPositionToRoute: Distance) = fromPositionToRoute > outOfRouteDistance

    fun isFinished(toEnd: Distance) = toEnd <= finishDistance
}
