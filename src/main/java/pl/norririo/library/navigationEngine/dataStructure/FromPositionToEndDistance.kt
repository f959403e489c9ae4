package pl.norririo.library.navigationEngine.dataStructure

import pl.norririo.library.units.distance.Distance

/** How far a position is from the route, and what is left to the end: to the route, then along it. */
class FromPositionToEndDistance(
    fromPositionToRouteStraightLine: Distance,
    distanceFromPositionToEnd: Distance
) {
    val fromPositionToRouteStraightLineDistance = fromPositionToRouteStraightLine
    val wholeDistance = fromPositionToRouteStraightLine + distanceFromPositionToEnd
}
