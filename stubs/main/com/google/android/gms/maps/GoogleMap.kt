// Stand-in for Google Maps' map (stubs/): markers, polylines, polygons and the camera are kept in
// memory and drawn by MapView. Beyond the real members it shows what it holds (markers, polylines,
// polygons, infoWindowMarker) and takes a finger at a position (tap, longPress, tapInfoWindow).
package com.google.android.gms.maps

import android.view.View
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min

/**
 * Every change only invalidates the MapView, which redraws from these lists and the projection;
 * taps arrive as screen points from MapView or as positions through tap and longPress.
 */
class GoogleMap internal constructor(private val view: MapView) {
    private val mutableMarkers = mutableListOf<Marker>()
    private val mutablePolylines = mutableListOf<Polyline>()
    private val mutablePolygons = mutableListOf<Polygon>()
    val markers: List<Marker> get() = mutableMarkers.toList()
    val polylines: List<Polyline> get() = mutablePolylines.toList()
    val polygons: List<Polygon> get() = mutablePolygons.toList()

    /** The marker whose info window is open. */
    var infoWindowMarker: Marker? = null
        private set

    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f, 0f, 0f)
        private set
    /**
     * MapView never reads this, while the real map switches its tiles with it.
     */
    var mapType = MAP_TYPE_NORMAL
    internal var infoWindowAdapter: InfoWindowAdapter? = null
        private set
    private var mapClick: OnMapClickListener? = null
    private var mapLongClick: OnMapLongClickListener? = null
    private var markerClick: OnMarkerClickListener? = null
    private var infoWindowClick: OnInfoWindowClickListener? = null
    private var cameraIdle: OnCameraIdleListener? = null

    val projection get() = Projection(cameraPosition, view.width, view.height, view.resources.displayMetrics.density)

    fun setOnMapClickListener(listener: OnMapClickListener?) { mapClick = listener }
    fun setOnMapLongClickListener(listener: OnMapLongClickListener?) { mapLongClick = listener }
    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) { markerClick = listener }
    fun setOnInfoWindowClickListener(listener: OnInfoWindowClickListener?) { infoWindowClick = listener }
    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) { cameraIdle = listener }
    fun setInfoWindowAdapter(adapter: InfoWindowAdapter?) { infoWindowAdapter = adapter }

    /** The camera jumps; the idle listener hears of it once the move is done, as on a device. */
    fun moveCamera(update: CameraUpdate) {
        cameraPosition = update.positionOn(this)
        changed()
        view.post { cameraIdle?.onCameraIdle() }
    }

    /**
     * The camera jumps at once, where the real map animates it before the idle listener runs.
     */
    fun animateCamera(update: CameraUpdate) = moveCamera(update)

    fun addMarker(options: MarkerOptions) = Marker(this, options).also { mutableMarkers += it; changed() }

    fun addPolyline(options: PolylineOptions) =
        Polyline(options.points.toList(), options.color, options.width).also { it.map = this; mutablePolylines += it; changed() }

    fun addPolygon(options: PolygonOptions) =
        Polygon(options.points.toList(), options.fillColor, options.strokeColor).also { it.map = this; mutablePolygons += it; changed() }

    /** A finger's tap at a position on the map. */
    fun tap(position: LatLng) = projection.let { tap(it.screenX(position).toFloat(), it.screenY(position).toFloat()) }

    fun longPress(position: LatLng) = mapLongClick?.onMapLongClick(position)

    /** A finger's tap on the open info window. */
    fun tapInfoWindow() = infoWindowMarker?.let { infoWindowClick?.onInfoWindowClick(it) }

    /** The info window takes the tap first, then the topmost marker under it, then the map. */
    internal fun tap(x: Float, y: Float) {
        infoWindowMarker?.takeIf { view.infoWindowBounds(it)?.contains(x, y) == true }?.let {
            infoWindowClick?.onInfoWindowClick(it)
            return
        }
        val slop = TOUCH_SLOP_DP * view.resources.displayMetrics.density
        val marker = mutableMarkers.lastOrNull { view.iconBounds(it)?.apply { inset(-slop, -slop) }?.contains(x, y) == true }
        if (marker != null) {
            // When the listener returns false or is unset, only the window opens; the real map
            // also moves the camera onto the marker.
            if (markerClick?.onMarkerClick(marker) != true) showInfoWindow(marker)
            return
        }
        infoWindowMarker = null
        changed()
        mapClick?.onMapClick(projection.fromScreenLocation(android.graphics.Point(x.toInt(), y.toInt())))
    }

    internal fun longPress(x: Float, y: Float) =
        mapLongClick?.onMapLongClick(projection.fromScreenLocation(android.graphics.Point(x.toInt(), y.toInt())))

    internal fun showInfoWindow(marker: Marker) {
        infoWindowMarker = marker
        changed()
    }

    internal fun remove(shape: Any) {
        mutableMarkers.remove(shape)
        mutablePolylines.remove(shape)
        mutablePolygons.remove(shape)
        if (infoWindowMarker === shape) infoWindowMarker = null
        changed()
    }

    internal fun fit(bounds: LatLngBounds, padding: Int): CameraPosition {
        val west = Projection.mercatorX(bounds.southwest.longitude)
        val east = Projection.mercatorX(bounds.northeast.longitude)
        val north = Projection.mercatorY(bounds.northeast.latitude)
        val south = Projection.mercatorY(bounds.southwest.latitude)
        val world = 256.0 * view.resources.displayMetrics.density
        val scale = min(max(1, view.width - 2 * padding) / ((east - west) * world), max(1, view.height - 2 * padding) / ((south - north) * world))
        val target = LatLng(Projection.latitude((north + south) / 2), (west + east) / 2 * 360 - 180)
        return CameraPosition(target, (ln(scale) / ln(2.0)).coerceIn(2.0, 21.0).toFloat(), 0f, 0f)
    }

    private fun changed() = view.invalidate()

    fun interface OnMapClickListener { fun onMapClick(position: LatLng) }
    fun interface OnMapLongClickListener { fun onMapLongClick(position: LatLng) }
    fun interface OnMarkerClickListener { fun onMarkerClick(marker: Marker): Boolean }
    fun interface OnInfoWindowClickListener { fun onInfoWindowClick(marker: Marker) }
    fun interface OnCameraIdleListener { fun onCameraIdle() }

    interface InfoWindowAdapter {
        /** The whole window, or null for the default frame around getInfoContents. */
        fun getInfoWindow(marker: Marker): View?
        fun getInfoContents(marker: Marker): View?
    }

    companion object {
        private const val TOUCH_SLOP_DP = 8
        const val MAP_TYPE_NORMAL = 1
        const val MAP_TYPE_SATELLITE = 2
        const val MAP_TYPE_TERRAIN = 3
    }
}
