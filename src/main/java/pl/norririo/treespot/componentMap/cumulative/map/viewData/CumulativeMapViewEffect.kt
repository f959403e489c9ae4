/*
 * One-shot requests from the map model to its screen: camera moves, the outcome of a tap, a
 * selected trip and the chosen navigation points. ShowClickedTrips carries the trips a tap hit.
 */
package pl.norririo.treespot.componentMap.cumulative.map.viewData

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.treespot.componentMap.mapRoute.MapRoute
import pl.norririo.treespot.guideCommon.trip.Trip

sealed class CumulativeMapViewEffect {
    class MoveToPosition(val cameraPositionUpdate: CameraPositionUpdate) : CumulativeMapViewEffect()
    /** A tap on the map that hit no trip. */
    object ClickedInMap : CumulativeMapViewEffect()
    class ShowClickedTrips(val trips: List<Trip>) : CumulativeMapViewEffect()
    class OnTripSelected(val mapRoute: MapRoute) : CumulativeMapViewEffect()
    class OnNavigationStartPointSelected(val position: LatLngAlt) : CumulativeMapViewEffect()
    class OnNavigationEndPointSelected(val position: LatLngAlt) : CumulativeMapViewEffect()
}
