/*
 * Matches a map click against stored polylines and passes the matching pairs to a subclass:
 * matching runs on the caller's thread, the hit point is computed in the background, and onClick
 * runs on the main thread.
 */
package library.admistad.pl.map_library.ControlledMapView

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import com.google.maps.android.PolyUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class ComplexOnPolylineClickListener<T>(private val polyLinePairs: MutableList<PolyLinePair<T>>) :
    OnPolylineClickListener() {

    override fun checkClick(latLng: LatLng) {
        val clickedPolylinePairs = polyLinePairs.filter {
            // With geodesic set to false, segments are treated as straight lines in the map
            // projection, and a click counts if it lies within the inherited tolerance.
            PolyUtil.isLocationOnPath(
                latLng,
                it.polyline.points,
                false,
                tolerance
            )
        }.toMutableList()
        val clickedPolylines = clickedPolylinePairs.map { it.polyline }

        // The hit point is computed in the background, the callback runs on the main thread.
        GlobalScope.launch {
            val hitPoint = computePolylineClickedPoint(clickedPolylines, latLng)

            withContext(Dispatchers.Main) {
                onClick(clickedPolylinePairs, hitPoint)
                // The list is emptied right after onClick returns, so an implementation that keeps
                // the pairs must copy them.
                clickedPolylinePairs.clear()
            }
        }
    }

    abstract fun onClick(pairs: MutableList<PolyLinePair<T>>, hitPoint: LatLng)

    /**
     * Pairs a caller's item with its polyline; both can be reassigned only within the module.
     */
    class PolyLinePair<T>(item: T, polyline: Polyline) {
        var item: T = item
            internal set
        var polyline: Polyline = polyline
            internal set
    }
}
