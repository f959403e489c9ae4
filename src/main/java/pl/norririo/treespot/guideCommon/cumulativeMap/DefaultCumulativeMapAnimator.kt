package pl.norririo.treespot.guideCommon.cumulativeMap

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.treespot.coretreespotbridge.map.MapSegment

/** Where the camera goes once the map's items are loaded, as the animate policy says. */
class DefaultCumulativeMapAnimator(private val animatePolicy: CumulativeMapAnimatePolicy) {

    /** Null when nothing the policy frames was loaded. */
    fun createCameraUpdate(places: List<LatLngAlt>, segments: List<MapSegment>): CameraPositionUpdate? = when (val policy = animatePolicy) {
        is CumulativeMapAnimatePolicy.ToTrips -> policy.createCameraUpdate(segments)
        is CumulativeMapAnimatePolicy.ToTripsAndPlaces ->
            CameraPositionUpdate.ToPointList(places + segments.flatMap { it.points }, policy.padding, policy.animate)
        is CumulativeMapAnimatePolicy.ToPlaces -> places.singleOrNull()?.let { CameraPositionUpdate.ToPointZoom(it, policy.zoom, policy.animate) }
            ?: CameraPositionUpdate.ToPointList(places, policy.radius, policy.animate)
    }.takeUnless { it is CameraPositionUpdate.ToPointList && it.points.isEmpty() }
}
