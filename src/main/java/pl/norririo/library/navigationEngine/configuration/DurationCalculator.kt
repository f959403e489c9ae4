package pl.norririo.library.navigationEngine.configuration

import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.library.units.distance.Distance
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours

/** Time to cover a distance at the usual speed of each way of travel. */
class DurationCalculator {
    fun durationFor(distance: Distance, type: NavigationType): Duration = when (type) {
        NavigationType.FOOT -> 5.0
        NavigationType.BIKE -> 15.0
        NavigationType.CAR -> 50.0
    }.let { kilometersPerHour -> (distance.inKilometers / kilometersPerHour).hours }
}
