/*
 * Wraps one target point and the inherited zoom, tilt, bearing and animation flags into a
 * ToPointZoom update.
 */
package pl.norririo.map_engine.cameraUpdate

import pl.norririo.library.latLngAlt.LatLngAlt

class ToPointUpdateCreator(val latLngAlt: LatLngAlt) : BaseZoomUpdateCreator() {
    override fun createPositionUpdate(): CameraPositionUpdate = CameraPositionUpdate.ToPointZoom(
        latLngAlt, zoom, animate, tilt, bearing, dontZoomOut
    )
}
