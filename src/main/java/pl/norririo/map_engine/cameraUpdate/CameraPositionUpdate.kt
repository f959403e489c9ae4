package pl.norririo.map_engine.cameraUpdate

import pl.norririo.library.latLngAlt.LatLngAlt

/** Where the camera should go: to one point at a zoom, or to fit a set of points. */
sealed class CameraPositionUpdate {
    abstract val animate: Boolean

    data class ToPointZoom(
        val latLngAlt: LatLngAlt,
        val zoom: Double,
        override val animate: Boolean = true,
        val tilt: Float? = null,
        val bearing: Float? = null,
        /** Keeps the current zoom when it is already closer than zoom. */
        val dontZoomOut: Boolean = false
    ) : CameraPositionUpdate()

    data class ToPointList(
        val points: List<LatLngAlt>,
        /** Pixels left free around the fitted points. */
        val padding: Int,
        override val animate: Boolean
    ) : CameraPositionUpdate()
}
