package library.admistad.pl.map_library.ControlledMapView

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import com.google.maps.android.PolyUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class SimpleOnPolylineClickListener(private val allPolylines: List<Polyline>) : OnPolylineClickListener() {

    // Collects polylines passing near the tapped location, computes the hit point in the background
    // and reports it on the main thread.
    override fun checkClick(latLng: LatLng) {
        // Segments are tested as straight lines, within the inherited tolerance.
        val clickedPolylines = allPolylines.filter { polyline ->
            PolyUtil.isLocationOnPath(latLng, polyline.points, false, tolerance)
        }.toMutableList()

        GlobalScope.launch {
            val point = computePolylineClickedPoint(clickedPolylines, latLng)
            withContext(Dispatchers.Main) {
                onClick(clickedPolylines, point)
                // The list is emptied right after onClick returns, so a listener must copy it to
                // keep it.
                clickedPolylines.clear()
            }
        }
    }

    abstract fun onClick(clickedPolylines: List<Polyline>, point: LatLng)
}
