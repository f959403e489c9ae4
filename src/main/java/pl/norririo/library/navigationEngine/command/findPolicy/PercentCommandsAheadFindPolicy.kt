/*
 * Turns a route's landmarks into the commands ahead of a user, using the calculator to place the
 * user on the route.
 */
package pl.norririo.library.navigationEngine.command.findPolicy

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.command.CommandsAheadOfUser
import pl.norririo.library.navigationEngine.command.NextCommand
import pl.norririo.library.navigationEngine.math.NavigationCalculator
import pl.norririo.library.navigationEngine.pointOnRoute.PointOnRoute

/** Finds the landmarks that lie further along the route than the user's projection on it. */
class PercentCommandsAheadFindPolicy(
    private val calculator: NavigationCalculator,
    private val poiOnRoute: List<PointOnRoute>
) {
    fun poisAheadOfUser(user: LatLngAlt): CommandsAheadOfUser {
        val userOnRoute = calculator.calculateDistanceFromStartToPosition(user).fromStartToPositionOnRouteDistance
        val userPercent = calculator.getPercent(user)
        // Landmarks at exactly the user's percent count as ahead. Each distance is the landmark's
        // distance from the start minus the user's, e.g. 800 m − 300 m = 500 m.
        return CommandsAheadOfUser(poiOnRoute
            .filter { it.percent >= userPercent }
            .sortedBy { it.percent }
            .map { NextCommand(it.landmark, it.distance.fromStartToPositionOnRouteDistance - userOnRoute) })
    }
}
