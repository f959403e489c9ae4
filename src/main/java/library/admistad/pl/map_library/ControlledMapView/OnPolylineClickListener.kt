package library.admistad.pl.map_library.ControlledMapView

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import pl.norririo.library.android_utils_library.location.toLatLng
import pl.norririo.library.android_utils_library.location.toLatLngAlt

/** Decides which polylines a tap on the map hit. */
abstract class OnPolylineClickListener {

    /** How far from a line, in metres, a tap still hits it. */
    open val tolerance: Double = 20.0

    abstract fun checkClick(latLng: LatLng)

    /** The point of the first hit polyline nearest to the tap, or the tap itself when none was hit. */
    fun computePolylineClickedPoint(polylines: List<Polyline>, tap: LatLng): LatLng {
        val points = polylines.firstOrNull()?.points?.map { it.toLatLngAlt() } ?: return tap
        return tap.toLatLngAlt().closestPointTo(points)?.point?.toLatLng() ?: tap
    }
}
