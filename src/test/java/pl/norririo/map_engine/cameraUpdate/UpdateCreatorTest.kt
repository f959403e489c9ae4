/*
 * Checks that the two camera update creators turn their settings into the expected
 * CameraPositionUpdate values.
 */
package pl.norririo.map_engine.cameraUpdate

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.norririo.library.latLngAlt.LatLngAlt

class UpdateCreatorTest {

    @Test
    fun fitsTheCameraToThePointsGivenAtCreation() {
        val points = mutableListOf(LatLngAlt.create(50.7, 15.6), LatLngAlt.create(50.8, 15.8))
        val update = ToPointsUpdateCreator(points).apply {
            padding = 40
            animate = false
        }.createPositionUpdate()
        // Clearing the source list after creation leaves the update still holding both points.
        points.clear()

        assertEquals(CameraPositionUpdate.ToPointList(
            listOf(LatLngAlt.create(50.7, 15.6), LatLngAlt.create(50.8, 15.8)), 40, false), update)
    }

    @Test
    fun movesTheCameraToOnePointAtTheChosenZoom() {
        val point = LatLngAlt.create(50.73, 15.74)
        val update = ToPointUpdateCreator(point).apply {
            zoom = 12.0
            dontZoomOut = true
        }.createPositionUpdate()

        // The zoom of 12.0 and dontZoomOut carry into the update; the other arguments are what the
        // creator gives when nothing else is set.
        assertEquals(CameraPositionUpdate.ToPointZoom(point, 12.0, true, null, null, true), update)
    }
}
