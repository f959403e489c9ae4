/*
 * Measures positions against a route by snapping each one to its closest point on points and
 * combining that with along-route lengths. RouteDistances queries are delegated to distances,
 * which defaults to a RouteDistancesImpl over the same points, so both must describe one route.
 */
package pl.norririo.library.navigationEngine.math.onRoute

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.dataStructure.FromPositionToEndDistance
import pl.norririo.library.navigationEngine.dataStructure.FromStartToPositionDistance
import pl.norririo.library.navigationEngine.error.RouteWasEmptyException
import pl.norririo.library.navigationEngine.math.distances.RouteDistances
import pl.norririo.library.navigationEngine.math.distances.RouteDistancesImpl
import pl.norririo.library.units.distance.Distance

internal class OnRouteCalculatorImpl(val points: List<LatLngAlt>, val distances: RouteDistances = RouteDistancesImpl(points)) :
        OnRouteCalculator,
    RouteDistances by distances {

    /**Calculates distance between 2 positions: straight distance between their closest points on route plus
    the distance from each position to the route*/
    override fun calculateDistanceFromPositionToPosition(start: LatLngAlt, end: LatLngAlt): Distance {
        // The !! turns a null closest point into a NullPointerException, whereas the other two
        // methods throw RouteWasEmptyException.
        val startOnRoute = start.closestPointTo(points)!!
        val endOnRoute = end.closestPointTo(points)!!

        val distanceBetweenPointsOnRoute = startOnRoute.point.distanceToPoint(endOnRoute.point)

        return distanceBetweenPointsOnRoute + startOnRoute.distanceToRoute + endOnRoute.distanceToRoute
    }


    override fun calculateDistanceFromStartToPosition(position: LatLngAlt): FromStartToPositionDistance {
        val closestPoint = closestPointTo(position) ?: throw RouteWasEmptyException()

        val closestLeftPoint = points[closestPoint.closestLeftIndex]
        // The along-route length to the user is the vertex path from the start to the segment's
        // left end plus the straight piece from that vertex to the snapped point.
        val distanceFromClosestLeftPointToUser = closestPoint.point.distanceToPoint(closestLeftPoint)

        val fromStartToIndex = distances.fromIndexToIndex(0, closestPoint.closestLeftIndex)
        return FromStartToPositionDistance(fromPositionToRouteStraightLine = closestPoint.distanceToRoute,
            distanceFromStartToPositionOnRoute = fromStartToIndex + distanceFromClosestLeftPointToUser)
    }

    override fun calculateDistanceFromPositionToEnd(position: LatLngAlt): FromPositionToEndDistance {
        val closestPoint = closestPointTo(position) ?: throw RouteWasEmptyException()

        // Mirrors the start calculation: the straight piece from the snapped point to the
        // segment's right end plus the vertex path from that end to the last point.
        val closestRightPoint = points[closestPoint.closestRightIndex]
        val distanceFromClosestRightPointToUser = closestPoint.point.distanceToPoint(closestRightPoint)

        /**[0, 0.5*, 1]
         * second point is closer that 0 so this point will be used
         */
        val fromIndexToEnd = distances.fromIndexToIndex(closestPoint.closestRightIndex, points.lastIndex)
        // The straight-line offset from the route is kept separate from the along-route length;
        // Navigation reads it to decide OutOfRoute.
        return FromPositionToEndDistance(fromPositionToRouteStraightLine = closestPoint.distanceToRoute,
            distanceFromPositionToEnd = fromIndexToEnd + distanceFromClosestRightPointToUser)
    }

    private fun closestPointTo(position: LatLngAlt) = position.closestPointTo(points)


}
