/*
 * Keeps at most one start pin and one end pin on the map, each tinted with its own colour
 * resource. Showing a marker again replaces the previous one, and hiding removes it. Every change
 * goes through runOnMap, and the marker fields are only touched inside those callbacks.
 */
package pl.norririo.treespot.commonMap

import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import pl.norririo.library.android_utils_library.location.toLatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.treespot.commonMap.poi.pinBitmap

/** The start and end markers of a planned route. */
class MapNavigationOverlay(private val mapView: ControlledMapView) {
    /**
     * The markers now on the map, kept so they can be removed later; each is null while none is
     * shown.
     */
    private var start: Marker? = null
    private var end: Marker? = null

    /**
     * Removing the old marker first means a second show does not leave a stale pin behind.
     */
    fun showStartMarker(position: LatLngAlt) = mapView.runOnMap { start?.remove(); start = it.addMarker(options(position, R.color.map_start)) }

    fun showEndMarker(position: LatLngAlt) = mapView.runOnMap { end?.remove(); end = it.addMarker(options(position, R.color.map_end)) }

    fun hideStartMarker() = mapView.runOnMap { start?.remove(); start = null }

    fun hideEndMarker() = mapView.runOnMap { end?.remove(); end = null }

    /**
     * Each call builds a fresh bitmap from the pin drawable, tinted with the colour loaded from
     * the resource.
     */
    private fun options(position: LatLngAlt, color: Int) = MarkerOptions().position(position.toLatLng())
        .icon(BitmapDescriptorFactory.fromBitmap(mapView.context.pinBitmap(mapView.context.loadColor(color))))
}
