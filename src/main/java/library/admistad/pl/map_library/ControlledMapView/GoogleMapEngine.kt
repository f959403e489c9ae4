/*
 * Implements the base map engine's drawing and hit-testing on a GoogleMap: markers, polylines and
 * polygons are created, updated and removed as Google objects, and clicks reach the base class
 * through onMapClicked, called from ControlledMapView's click listener. Hit tests use PolyUtil
 * over each shape's points converted to Google coordinates.
 */
package library.admistad.pl.map_library.ControlledMapView

import android.graphics.Bitmap
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.maps.android.PolyUtil
import pl.norririo.library.android_utils_library.location.toLatLng
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.map_engine.engine.BaseMapEngine
import pl.norririo.map_engine.engine.CameraPosition
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.map_engine.marker.AnchorType
import pl.norririo.map_engine.marker.MarkerOptions
import pl.norririo.map_engine.polygon.Polygon
import pl.norririo.map_engine.polygon.PolygonOptions
import pl.norririo.map_engine.polyline.Polyline
import pl.norririo.map_engine.polyline.PolylineOptions
import com.google.android.gms.maps.model.LatLng as GoogleLatLng
import com.google.android.gms.maps.model.Marker as GoogleMarker
import com.google.android.gms.maps.model.MarkerOptions as GoogleMarkerOptions
import com.google.android.gms.maps.model.Polygon as GooglePolygon
import com.google.android.gms.maps.model.PolygonOptions as GooglePolygonOptions
import com.google.android.gms.maps.model.Polyline as GooglePolyline
import com.google.android.gms.maps.model.PolylineOptions as GooglePolylineOptions

/** The map engine drawn by Google Maps; marker icons are bitmaps. */
internal class GoogleMapEngine(val map: GoogleMap) :
    BaseMapEngine<Bitmap, GoogleMarker, GooglePolyline, GooglePolygon>(), MapEngine<Bitmap> {

    /**
     * Built from the projection's visible region, so it changes whenever the camera moves.
     */
    override val visibleBounds: MapBounds
        get() = map.projection.visibleRegion.latLngBounds.let {
            MapBounds.from(it.southwest.latitude, it.northeast.latitude, it.southwest.longitude, it.northeast.longitude)!!
        }

    /**
     * Read fresh from the map each time, with the zoom widened to Double.
     */
    override val cameraPosition get() = CameraPosition(map.cameraPosition.target.toLatLngAlt(), map.cameraPosition.zoom.toDouble())

    /**
     * Passes the tap to the base class's click dispatch.
     */
    fun onMapClicked(position: LatLngAlt) = dispatchClick(position)

    /**
     * Adds an empty marker, then fills it through redrawMarker, so creation and later updates
     * share one path.
     */
    override fun drawMarker(options: MarkerOptions<Bitmap>): GoogleMarker =
        map.addMarker(GoogleMarkerOptions()).also { redrawMarker(it, options) }

    override fun redrawMarker(marker: GoogleMarker, options: MarkerOptions<Bitmap>) {
        marker.position = GoogleLatLng(options.position.latitude, options.position.longitude)
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(options.icon))
        // ANCHORED places the icon's bottom centre on the position, as with a pin; any other type
        // centres the icon there.
        marker.setAnchor(0.5f, if (options.anchorType == AnchorType.ANCHORED) 1f else 0.5f)
        marker.alpha = options.opacity
        // The tag is carried onto the Google marker; PoiCreator reads the marker's tag back as a
        // Cluster when it is tapped.
        marker.tag = options.tag
    }

    override fun eraseMarker(marker: GoogleMarker) = marker.remove()

    /**
     * Points are converted one by one, with colour and width taken from the options.
     */
    override fun drawPolyline(options: PolylineOptions): GooglePolyline = map.addPolyline(
        GooglePolylineOptions().addAll(options.points.map { it.toLatLng() }).color(options.color).width(options.width)
    )

    override fun erasePolyline(polyline: GooglePolyline) = polyline.remove()

    /**
     * Fill and stroke colours come from the options.
     */
    override fun drawPolygon(options: PolygonOptions): GooglePolygon = map.addPolygon(
        GooglePolygonOptions().addAll(options.points.map { it.toLatLng() }).fillColor(options.fillColor).strokeColor(options.strokeColor)
    )

    override fun erasePolygon(polygon: GooglePolygon) = polygon.remove()

    /**
     * A tap within TOLERANCE_METERS of the path counts as a hit and is snapped to the result of
     * closestPointTo over the line's points; beyond that, null.
     */
    override fun hitPoint(polyline: Polyline, position: LatLngAlt): LatLngAlt? =
        if (PolyUtil.isLocationOnPath(position.toLatLng(), polyline.points.map { it.toLatLng() }, false, TOLERANCE_METERS)) {
            position.closestPointTo(polyline.points)?.point
        } else null

    /**
     * Non-geodesic: edges are treated as straight lines on the map's projection.
     */
    override fun contains(polygon: Polygon, position: LatLngAlt) =
        PolyUtil.containsLocation(position.toLatLng(), polygon.points.map { it.toLatLng() }, false)

    private companion object {
        // Maximum tap distance from a polyline, in metres, that still counts as a hit.
        const val TOLERANCE_METERS = 20.0
    }
}
