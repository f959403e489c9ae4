/*
 * Mutable camera-update settings. Updates animate by default, and zoom updates default to zoom 15
 * with no tilt or bearing.
 */
package pl.norririo.map_engine.cameraUpdate

abstract class BaseUpdateCreator {
    var animate: Boolean = true

    abstract fun createPositionUpdate(): CameraPositionUpdate
}

abstract class BaseZoomUpdateCreator : BaseUpdateCreator() {
    var zoom: Double = 15.0
    var tilt: Float? = null
    var bearing: Float? = null
    var dontZoomOut: Boolean = false
}
