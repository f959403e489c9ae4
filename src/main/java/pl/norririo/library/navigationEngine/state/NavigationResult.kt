/*
 * One navigation update's outcome: out of route, finished, or navigating with the distance left,
 * the remaining route and a calculator for the time left.
 */
package pl.norririo.library.navigationEngine.state

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.configuration.DurationCalculator
import pl.norririo.library.units.distance.Distance

sealed class NavigationResult {
    object OutOfRoute : NavigationResult()
    object Finished : NavigationResult()
    class Navigating(
        val durationCalculator: DurationCalculator,
        val distanceToEnd: Distance,
        val remainingRoute: List<LatLngAlt>
    ) : NavigationResult()
}
