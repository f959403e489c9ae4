package pl.norririo.map_engine.engine

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.map_engine.marker.Marker
import pl.norririo.map_engine.marker.MarkerOptions
import pl.norririo.map_engine.polygon.Polygon
import pl.norririo.map_engine.polygon.PolygonOptions
import pl.norririo.map_engine.polyline.Polyline
import pl.norririo.map_engine.polyline.PolylineOptions

/**
 * The map-neutral half of an engine: the shapes on the map as this library's handles, each tied
 * to the native marker, polyline or polygon that draws it, and their click listeners. A subclass
 * draws the natives and tells, through [dispatchClick], where the map was tapped.
 */
abstract class BaseMapEngine<Icon, NativeMarker, NativePolyline, NativePolygon> {
    private val nativeMarkers = LinkedHashMap<Marker, NativeMarker>()
    private val nativePolylines = LinkedHashMap<Polyline, NativePolyline>()
    private val nativePolygons = LinkedHashMap<Polygon, NativePolygon>()
    private val polylineListeners = LinkedHashMap<Polyline, (LatLngAlt) -> Unit>()
    private val polygonListeners = LinkedHashMap<Polygon, () -> Unit>()

    val markers: Collection<Marker> get() = nativeMarkers.keys.toList()

    fun addMarker(options: MarkerOptions<Icon>) = Marker(options.tag).also { nativeMarkers[it] = drawMarker(options) }

    fun removeMarker(marker: Marker) {
        nativeMarkers.remove(marker)?.let(::eraseMarker)
    }

    fun updateMarker(marker: Marker, options: MarkerOptions<Icon>) {
        nativeMarkers[marker]?.let { redrawMarker(it, options) }
    }

    fun addPolyline(options: PolylineOptions) =
        Polyline(options.color, options.width, options.points.toList(), this, options.tag, options.id)
            .also { nativePolylines[it] = drawPolyline(options) }

    fun removePolyline(polyline: Polyline) {
        removeOnClickListener(polyline)
        nativePolylines.remove(polyline)?.let(::erasePolyline)
    }

    fun addOnPolylineListener(polyline: Polyline, listener: (LatLngAlt) -> Unit) {
        polylineListeners[polyline] = listener
    }

    fun removeOnClickListener(polyline: Polyline) {
        polylineListeners.remove(polyline)
    }

    fun addPolygon(options: PolygonOptions) =
        Polygon(options.fillColor, options.strokeColor, options.points.toList(), this).also { nativePolygons[it] = drawPolygon(options) }

    fun removePolygon(polygon: Polygon) {
        removeOnClickListener(polygon)
        nativePolygons.remove(polygon)?.let(::erasePolygon)
    }

    fun addOnPolygonListener(polygon: Polygon, listener: () -> Unit) {
        polygonListeners[polygon] = listener
    }

    fun removeOnClickListener(polygon: Polygon) {
        polygonListeners.remove(polygon)
    }

    /** Each polyline the tap hit hears of it with the hit point, each polygon holding it without. */
    protected fun dispatchClick(position: LatLngAlt) {
        polylineListeners.toList().forEach { (polyline, listener) -> hitPoint(polyline, position)?.let(listener) }
        polygonListeners.toList().filter { (polygon, _) -> contains(polygon, position) }.forEach { it.second() }
    }

    protected abstract fun drawMarker(options: MarkerOptions<Icon>): NativeMarker
    protected abstract fun redrawMarker(marker: NativeMarker, options: MarkerOptions<Icon>)
    protected abstract fun eraseMarker(marker: NativeMarker)
    protected abstract fun drawPolyline(options: PolylineOptions): NativePolyline
    protected abstract fun erasePolyline(polyline: NativePolyline)
    protected abstract fun drawPolygon(options: PolygonOptions): NativePolygon
    protected abstract fun erasePolygon(polygon: NativePolygon)

    /** The point of the line nearest to a tap on it, or null when the tap missed it. */
    protected abstract fun hitPoint(polyline: Polyline, position: LatLngAlt): LatLngAlt?
    protected abstract fun contains(polygon: Polygon, position: LatLngAlt): Boolean
}
