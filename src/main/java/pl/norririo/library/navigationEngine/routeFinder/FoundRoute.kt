package pl.norririo.library.navigationEngine.routeFinder

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.configuration.NavigationConfiguration
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.navigationEngine.navigation.Navigation
import pl.norririo.library.units.distance.meters

/** A way found between two points; none (not correct) when the trace has fewer than two points. */
class FoundRoute(val trace: List<LatLngAlt>) {
    val isCorrect get() = trace.size > 1
    val length = trace.zipWithNext { a, b -> a.distanceToPoint(b) }.fold(0.meters) { sum, leg -> sum + leg }

    fun createNavigation(landmarks: List<Landmark>, config: NavigationConfiguration) = Navigation(trace, landmarks, config)
}
