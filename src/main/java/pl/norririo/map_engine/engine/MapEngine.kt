package pl.norririo.map_engine.engine

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.map_engine.marker.Marker
import pl.norririo.map_engine.marker.MarkerOptions
import pl.norririo.map_engine.polygon.Polygon
import pl.norririo.map_engine.polygon.PolygonOptions
import pl.norririo.map_engine.polyline.Polyline
import pl.norririo.map_engine.polyline.PolylineOptions

/** A map as the clustering sees it; T is its marker icon type. */
interface MapEngine<T> {
    val visibleBounds: MapBounds
    val cameraPosition: CameraPosition
    val markers: Collection<Marker>

    fun addMarker(options: MarkerOptions<T>): Marker

    fun removeMarker(marker: Marker)

    fun updateMarker(marker: Marker, options: MarkerOptions<T>)

    fun addPolyline(options: PolylineOptions): Polyline

    fun addPolygon(options: PolygonOptions): Polygon
}

/** Where the camera looks, at which zoom (0 = the whole world in 256 dp). */
data class CameraPosition(val target: LatLng, val zoom: Double)
