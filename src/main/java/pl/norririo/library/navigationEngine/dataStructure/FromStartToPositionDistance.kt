package pl.norririo.library.navigationEngine.dataStructure

import pl.norririo.library.units.distance.Distance

/** How far a position is from the route, and how far along the route its projection lies. */
class FromStartToPositionDistance(
    fromPositionToRouteStraightLine: Distance,
    distanceFromStartToPositionOnRoute: Distance
) {
    val fromPositionToRouteStraightLineDistance = fromPositionToRouteStraightLine
    val fromStartToPositionOnRouteDistance = distanceFromStartToPositionOnRoute
}
