/*
 * Builds the map cloud for a long-clicked point from a LocationInfo. prepareView inflates the
 * cloud layout, shows the point in geographic coordinate format and wires its buttons.
 */
package pl.norririo.treespot.componentMap.cumulative.longClickCloud

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import library.admistad.pl.map_library.Cloud.BaseCloudView
import pl.norririo.framework.core.extensions.startGoogleMapNavigation
import pl.norririo.library.android_utils_library.location.toLatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.componentMap.R

class LongClickCloud(
    container: FrameLayout,
    val clickAction: () -> Unit,
    val endPointClick: (LatLngAlt) -> Unit
) : BaseCloudView<LocationInfo>(container) {

    override fun prepareView(item: LocationInfo): View {
        return inflater.inflate(R.layout.long_click_cloud_view, null).apply {

            findViewById<TextView>(R.id.lat_long).apply {
                text = item.latLong.toGeographicCoordinateFormat()
            }

            // A tap runs clickAction first, then passes the point's LatLngAlt to endPointClick.
            findViewById<TextView>(R.id.set_end_point).apply {
                onClick {
                    clickAction()
                    endPointClick(item.latLong)
                }
            }

            // The safe call lets the layout leave out the Google Maps button, in which case no
            // handler is attached.
            findViewById<TextView>(R.id.set_end_point_google_maps)?.apply {
                onClick {
                    this@LongClickCloud.context.startGoogleMapNavigation(item.latLong.toLatLng())
                }
            }

            // The share click is handled by a SharePanelClick built from this cloud and the point.
            findViewById<View>(R.id.share)
                .onClick(SharePanelClick(this@LongClickCloud, item))
        }
    }

}
