/*
 * A plain position value whose constructor takes longitude before latitude.
 */
package pl.norririo.treespot.coretreespotbridge.router.point

import pl.norririo.library.latLngAlt.LatLngAlt

data class RoutePoint(override val longitude: Double, override val latitude: Double, override val altitude: Double) : LatLngAlt
