package pl.norririo.treespot.componentMap.cumulative.longClickCloud

import android.app.AlertDialog
import android.view.View
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.treespot.componentMap.R

/** A pressed point of the map. */
class LocationInfo(val latLong: LatLngAlt)

enum class DialogShareType(val title: Int) {
    SHARE_LOCATION(R.string.map_share_location),
    OPEN_GOOGLE_MAPS(R.string.map_open_in_google_maps),
}

/** A long press on the map shows the point's cloud there; its end point button hands the point on. */
class LongClickCloudManager(private val mapView: ControlledMapView, onEndPoint: (LatLngAlt) -> Unit) {
    private val cloud = LongClickCloud(mapView.cloudContainer, ::hide, onEndPoint)

    fun initialize() = mapView.addOnMapLongClickAction { map, position ->
        cloud.show(LocationInfo(position.toLatLngAlt()), map.projection.toScreenLocation(position))
        true
    }

    fun hide() {
        cloud.hide()
    }
}

/** Asks how to share the point, then does it. */
internal class SharePanelClick(private val cloud: LongClickCloud, private val item: LocationInfo) : (View) -> Unit {
    override fun invoke(view: View) {
        val types = DialogShareType.values()
        AlertDialog.Builder(cloud.context)
            .setItems(types.map { cloud.context.getString(it.title) }.toTypedArray()) { _, which -> ShareTypeSelected(cloud, item)(types[which]) }
            .show()
    }
}
