// Stand-in for Google Maps' projection (stubs/): Web Mercator around the camera target, 256 dp per
// world at zoom 0; tilt and bearing are not drawn.
package com.google.android.gms.maps

import android.graphics.Point
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.VisibleRegion
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * The camera target is put at the view's centre, and fromScreenLocation inverts screenX and
 * screenY.
 */
class Projection internal constructor(
    private val camera: CameraPosition,
    private val width: Int,
    private val height: Int,
    private val density: Float,
) {
    private val worldSize = 256.0 * density * 2.0.pow(camera.zoom.toDouble())

    /**
     * Built from the bottom-left and top-right screen corners; unlike the real region, it carries
     * no corner points.
     */
    val visibleRegion: VisibleRegion
        get() = VisibleRegion(LatLngBounds(fromScreenLocation(Point(0, height)), fromScreenLocation(Point(width, 0))))

    fun toScreenLocation(position: LatLng) = Point(screenX(position).roundToInt(), screenY(position).roundToInt())

    fun fromScreenLocation(point: Point) = LatLng(
        latitude((mercatorY(camera.target.latitude) * worldSize + point.y - height / 2.0) / worldSize),
        (mercatorX(camera.target.longitude) * worldSize + point.x - width / 2.0) / worldSize * 360 - 180
    )

    internal fun screenX(position: LatLng) =
        (mercatorX(position.longitude) - mercatorX(camera.target.longitude)) * worldSize + width / 2.0

    internal fun screenY(position: LatLng) =
        (mercatorY(position.latitude) - mercatorY(camera.target.latitude)) * worldSize + height / 2.0

    internal companion object {
        /** Both in 0..1 of the world, y growing to the south. */
        fun mercatorX(longitude: Double) = (longitude + 180) / 360

        fun mercatorY(latitude: Double): Double {
            val sin = sin(Math.toRadians(latitude.coerceIn(-85.0, 85.0)))
            return 0.5 - ln((1 + sin) / (1 - sin)) / (4 * PI)
        }

        fun latitude(mercatorY: Double) = Math.toDegrees(2 * atan(exp((0.5 - mercatorY) * 2 * PI)) - PI / 2)
    }
}
