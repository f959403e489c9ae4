/*
 * Supplies info windows for map markers. getInfoWindow returns null, so the map keeps its default
 * frame, and getInfoContents fills that frame with a line of black text naming the POI.
 */
package pl.norririo.treespot.commonMap.poi

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import pl.norririo.treespot.commonMap.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import pl.norririo.map_engine.clustering.Cluster

/** A lone POI's info window: its name, which leads to its page. */
class PoiInfoWindowAdapter(private val context: Context) : GoogleMap.InfoWindowAdapter {
    override fun getInfoWindow(marker: Marker): View? = null

    override fun getInfoContents(marker: Marker): View? {
        // Contents are built only for a marker tagged with a cluster of exactly one Poi. Any other
        // tag, or a cluster with several items, returns null, and the map then shows its default
        // contents.
        val poi = (marker.tag as? Cluster<*>)?.items?.singleOrNull() as? Poi ?: return null
        return TextView(context).apply {
            text = context.getString(R.string.map_poi_info_window, poi.item.name)
            setTextColor(Color.BLACK)
        }
    }
}
