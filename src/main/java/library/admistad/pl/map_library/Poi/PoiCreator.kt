package library.admistad.pl.map_library.Poi

import android.content.Context
import android.graphics.Bitmap
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import kotlinx.coroutines.launch
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import pl.norririo.map_engine.clustering.Cluster
import pl.norririo.map_engine.clustering.ClusterGroup
import pl.norririo.map_engine.clustering.ClusterGroupTag
import pl.norririo.map_engine.clustering.ClusterItem
import pl.norririo.map_engine.clustering.icon.IconGenerator
import pl.norririo.map_engine.clustering.renderer.DefaultClusterRenderer

/**
 * Puts items on the map as markers, clustered anew whenever the items change or the camera stops.
 * A tap on a lone item's marker goes to onPoiClick (false lets its info window open), a tap on its
 * info window to onInfoWindowClick, and a tap on a cluster to onClusterClick.
 */
class PoiCreator<T : ClusterItem>(
    private val mapView: ControlledMapView,
    @Suppress("UNUSED_PARAMETER") context: Context,
    infoWindowAdapter: GoogleMap.InfoWindowAdapter,
    minClusterSize: Int = 3,
    onPoiClick: (T) -> Boolean,
    onInfoWindowClick: (T, Marker) -> Unit,
    onClusterClick: (Cluster<T>) -> Boolean,
    iconGenerator: IconGenerator<T, Bitmap>,
) {
    private val clusterGroup = ClusterGroup(mapView, DefaultClusterRenderer(mapView, iconGenerator, mapView.scope), ClusterGroupTag("poi"))
        .also { it.minClusterSize = minClusterSize }

    var items: List<T> = emptyList()
        set(value) {
            if (value == field) return
            field = value
            mapView.scope.launch { clusterGroup.clusterItems(value) }
        }

    init {
        mapView.addOnCameraIdleAction { mapView.scope.launch { clusterGroup.onCameraIdle() } }
        mapView.runOnMap { map ->
            map.setInfoWindowAdapter(infoWindowAdapter)
            map.setOnMarkerClickListener { marker ->
                val cluster = marker.cluster() ?: return@setOnMarkerClickListener false
                if (cluster.isClustered) onClusterClick(cluster) else onPoiClick(cluster.items.first())
            }
            map.setOnInfoWindowClickListener { marker ->
                marker.cluster()?.takeUnless { it.isClustered }?.let { onInfoWindowClick(it.items.first(), marker) }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun Marker.cluster() = tag as? Cluster<T>
}
