/*
 * Drives a navigation session. A calculator over routePoints is built once, and landmarks are
 * projected onto the route with their percent and distance from start. Each updateLocation call
 * then classifies the position and asks the finder for POIs ahead only while navigating. The
 * secondary constructor freezes the instance for sharing across threads.
 */
package pl.norririo.library.navigationEngine.navigation

import co.touchlab.stately.freeze
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.command.CommandsAheadOfUser
import pl.norririo.library.navigationEngine.command.findPolicy.PercentCommandsAheadFindPolicy
import pl.norririo.library.navigationEngine.configuration.NavigationConfiguration
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.navigationEngine.math.NavigationCalculator
import pl.norririo.library.navigationEngine.pointOnRoute.PointOnRoute
import pl.norririo.library.navigationEngine.state.NavigationResult

class Navigation(internal val routePoints: List<LatLngAlt>,
                 internal val pointsOnRoute: List<Landmark>,
                 private val configuration: NavigationConfiguration) {

    internal val calculator = NavigationCalculator.fromPoints(routePoints)

    /**
     * Each landmark is projected once at construction, and poiFinder receives these precomputed
     * positions rather than the raw landmarks.
     */
    private val poiOnRoute = pointsOnRoute.map {
        PointOnRoute(landmark = it,
            percent = calculator.getPercent(it),
            distance = calculator.calculateDistanceFromStartToPosition(it))
    }
    private val poiFinder = PercentCommandsAheadFindPolicy(calculator, poiOnRoute)

    constructor(routePoints: List<LatLngAlt>, pointsOnRoute: List<Landmark>) :
            this(routePoints, pointsOnRoute, NavigationConfiguration()) {
        // Only this constructor freezes the instance; one built with an explicit configuration
        // stays unfrozen.
        freeze()
    }

    fun updateLocation(latLngAlt: LatLngAlt): NavigationMessage {
        val calculatedResult = createResult(latLngAlt)
        val poiAheadOfUser = when (calculatedResult) {
            is NavigationResult.Navigating -> {
                getPoisAheadOfUser(latLngAlt)
            }
            else -> CommandsAheadOfUser.empty()

        }
        return NavigationMessage(result = calculatedResult,
            commandsAheadOfUser = poiAheadOfUser)
    }

    private fun getPoisAheadOfUser(userPosition: LatLngAlt): CommandsAheadOfUser {
        return poiFinder.poisAheadOfUser(userPosition)
    }

    private fun createResult(position: LatLngAlt): NavigationResult {
        val distanceFromUserToFinish = calculator.calculateDistanceFromPositionToEnd(position)
        val fromPositionToRoute = distanceFromUserToFinish.fromPositionToRouteStraightLineDistance
        val distanceFromUserToEnd = distanceFromUserToFinish.wholeDistance

        // Out-of-route is tested first, so a user too far from the route is reported OutOfRoute
        // even if isFinished would also hold.
        return if (configuration.isOutOfRoute(fromPositionToRoute)) {
            NavigationResult.OutOfRoute
        } else if (configuration.isFinished(distanceFromUserToEnd)) {
            NavigationResult.Finished
        } else {
            val indexList = routePoints
                .map { position.distanceToPoint(it).inMeters }
                .withIndex()


            // The route vertex nearest by straight distance, regardless of order, starts the
            // remaining points. For distances [120, 15, 40] m, index 1 is chosen and points from 1
            // to the end are passed. The 0 fallback applies only when routePoints is empty.
            val positionIndex = indexList.minByOrNull { it.value }?.index ?: 0

            NavigationResult.Navigating(configuration.durationCalculator,
                distanceFromUserToEnd,
                routePoints.subList(positionIndex, routePoints.size))
        }
    }
}
