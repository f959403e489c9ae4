/*
 * Shows a cloud over the map, through BaseCloudView, that lists trips as tappable rows at the
 * screen point of the last map click. Rows read the listener field when they are tapped, so a
 * listener set after bind still applies to rows already built.
 */
package pl.norririo.treespot.commonMap.cloud

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import library.admistad.pl.map_library.Cloud.BaseCloudView
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.commonMap.R
import pl.norririo.treespot.guideCommon.trip.Trip

/** A cloud at the last tap on the map, listing the trips there; a tap on one picks it. */
class TripCloudView(container: FrameLayout) : BaseCloudView<List<Trip>>(container) {
    /**
     * Does nothing until setOnTripClicked provides a listener.
     */
    private var onTripClicked: (Trip) -> Unit = {}

    fun setOnTripClicked(listener: (Trip) -> Unit) {
        onTripClicked = listener
    }

    /**
     * When no click has been recorded, the camera target's screen point is used instead.
     */
    fun bind(trips: List<Trip>, mapView: ControlledMapView) = mapView.runOnMap { map ->
        show(trips, map.projection.toScreenLocation(mapView.lastClick ?: map.cameraPosition.target))
    }

    fun removeCloud(mapView: ControlledMapView) = hide()

    /**
     * One vertical column with one text row per trip, in list order; an empty list gives only the
     * background.
     */
    override fun prepareView(item: List<Trip>): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundResource(R.drawable.map_cloud_background)
        item.forEach { trip ->
            addView(TextView(context).apply {
                text = trip.name
                setPadding(dip(12), dip(8), dip(12), dip(8))
                onClick { onTripClicked(trip) }
            })
        }
    }
}
