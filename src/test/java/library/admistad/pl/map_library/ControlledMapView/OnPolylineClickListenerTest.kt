/*
 * Exercises the two polyline click listeners. The trail and the road are two east–west lines about
 * 0.05° of latitude apart. checkClick reports through onClick, which each test stores in a Clicks
 * holder and then waits for with await. The complex listener reports the items of the lines near
 * the tap and the nearest point on them. The simple listener reports the polylines lying under the
 * tap.
 */
package library.admistad.pl.map_library.ControlledMapView

import android.os.Looper
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnPolylineClickListenerTest {

    private val trail = Polyline(listOf(LatLng(50.70, 15.70), LatLng(50.70, 15.72)))
    private val road = Polyline(listOf(LatLng(50.75, 15.70), LatLng(50.75, 15.72)))

    /**
     * Holds the result, which stays null until onClick runs.
     */
    private class Clicks<T> {
        var result: T? = null
    }

    /** Lets the background search finish and its callback run on the main looper. */
    private fun <T> Clicks<T>.await(): T {
        // Allows 500 rounds of 10 ms, about five seconds, before failing.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            // Returns from await as soon as the callback has filled the result.
            result?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no click reported")
    }

    private fun complexListener(clicks: Clicks<Pair<List<String>, LatLng>>) =
        object : ComplexOnPolylineClickListener<String>(mutableListOf(
            ComplexOnPolylineClickListener.PolyLinePair("trail", trail),
            ComplexOnPolylineClickListener.PolyLinePair("road", road))) {
            override fun onClick(pairs: MutableList<PolyLinePair<String>>, hitPoint: LatLng) {
                // Keeps only the items, paired with the reported point.
                clicks.result = pairs.map { it.item } to hitPoint
            }
        }

    @Test
    fun aTapNearALineFindsItAndItsNearestPoint() {
        val clicks = Clicks<Pair<List<String>, LatLng>>()
        // about 11 m north of the trail
        complexListener(clicks).checkClick(LatLng(50.7001, 15.71))

        val (items, hitPoint) = clicks.await()
        assertEquals(listOf("trail"), items)
        // The nearest trail point lies straight south of the tap: latitude 50.70 with the tap's
        // own longitude of 15.71.
        assertEquals(50.70, hitPoint.latitude, 1e-6)
        assertEquals(15.71, hitPoint.longitude, 1e-6)
    }

    @Test
    fun aTapFarFromEveryLineFindsNoneAndKeepsTheTap() {
        val clicks = Clicks<Pair<List<String>, LatLng>>()
        // about 1 km from both
        complexListener(clicks).checkClick(LatLng(50.71, 15.71))

        val (items, hitPoint) = clicks.await()
        assertTrue(items.isEmpty())
        // With nothing hit, the reported point is the tap itself, exactly (tolerance 0).
        assertEquals(50.71, hitPoint.latitude, 0.0)
    }

    @Test
    fun aSimpleListenerFindsTheLineUnderTheTapAndNotTheShapeItEncloses() {
        // An open outline 0.1° on a side with three segments; as a polyline its inside is not part
        // of it.
        val area = Polyline(listOf(LatLng(50.0, 15.0), LatLng(50.0, 15.1), LatLng(50.1, 15.1), LatLng(50.1, 15.0)))
        fun tap(latLng: LatLng) = Clicks<List<Polyline>>().also { clicks ->
            object : SimpleOnPolylineClickListener(listOf(area, trail)) {
                override fun onClick(clickedPolylines: List<Polyline>, point: LatLng) {
                    clicks.result = clickedPolylines.toList()
                }
            }.checkClick(latLng)
        }.await()

        // The first tap lands next to the trail, the second next to the area's first segment, and
        // the third at the middle of the area.
        assertEquals(listOf(trail), tap(LatLng(50.7001, 15.71)))
        assertEquals(listOf(area), tap(LatLng(50.0001, 15.05)))
        assertTrue(tap(LatLng(50.05, 15.05)).isEmpty())
    }
}
