/*
 * A landmark with its route percent, used to order and filter it, and its distance along the
 * route.
 */
package pl.norririo.library.navigationEngine.pointOnRoute

import pl.norririo.library.navigationEngine.dataStructure.FromStartToPositionDistance
import pl.norririo.library.navigationEngine.landmark.Landmark

class PointOnRoute(val landmark: Landmark, val percent: Double, val distance: FromStartToPositionDistance)
