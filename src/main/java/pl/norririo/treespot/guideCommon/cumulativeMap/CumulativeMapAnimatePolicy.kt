package pl.norririo.treespot.guideCommon.cumulativeMap

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.treespot.coretreespotbridge.map.MapSegment

/** How the cumulative map moves its camera once its items are loaded. */
sealed class CumulativeMapAnimatePolicy : Parcelable {

    /** Frames the loaded trips and places, padding in pixels. */
    @Parcelize
    class ToTripsAndPlaces(val padding: Int, val animate: Boolean) : CumulativeMapAnimatePolicy()

    /** Frames the loaded trips, padding in pixels. */
    @Parcelize
    class ToTrips(val padding: Int, val animate: Boolean) : CumulativeMapAnimatePolicy() {
        fun createCameraUpdate(segments: List<MapSegment>) = CameraPositionUpdate.ToPointList(segments.flatMap { it.points }, padding, animate)
    }

    /** Frames the loaded places with radius pixels around them; a single place is shown at zoom. */
    @Parcelize
    class ToPlaces(val radius: Int, val zoom: Double, val animate: Boolean) : CumulativeMapAnimatePolicy()
}
