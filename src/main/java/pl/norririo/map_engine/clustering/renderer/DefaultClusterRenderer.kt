/*
 * Draws each cluster as one marker on the engine of a MapView, with an icon from the
 * IconGenerator, then fades it in. A concurrent map links each rendered cluster to its marker and
 * the options it was built from. Remove uses this map to find the marker; the fade keeps changing
 * the same options object. Only clusters that went through renderNew can be removed.
 */
package pl.norririo.map_engine.clustering.renderer

import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.coroutineScope

import pl.norririo.map_engine.clustering.Cluster
import pl.norririo.map_engine.clustering.ClusterItem
import pl.norririo.map_engine.clustering.FractionAnimation
import pl.norririo.map_engine.clustering.icon.IconGenerator
import pl.norririo.map_engine.mapView.MapView
import pl.norririo.map_engine.marker.AnchorType
import pl.norririo.map_engine.marker.Marker
import pl.norririo.map_engine.marker.MarkerOptions

class DefaultClusterRenderer<Item : ClusterItem, Icon>(
    val mapView: MapView<Icon>,
    val iconGenerator: IconGenerator<Item, Icon>,
    val coroutineScope: CoroutineScope
) :
    ClusterRenderer<Item, Icon> {
    /**
     * Used only for a cluster with exactly one item; a cluster of two or more items is always
     * centered.
     */
    var defaultAnchorType: AnchorType = AnchorType.ANCHORED


    /**
     * Looked up by the cluster's equals and hashCode, so remove must get clusters equal to those
     * rendered.
     */
    private val clusterMarkers = ConcurrentHashMap<Cluster<Item>, Pair<Marker, MarkerOptions<Icon>>>()


    /**
     * The fade runs 15 steps over 0.25 seconds in FractionAnimation.
     */
    val steps = 15
    val duration = 0.25.seconds


    override suspend fun remove(clustersToRemove: List<Cluster<Item>>) {
        coroutineScope {
            val engine = mapView.getEngine()
            // Clusters without a tracked marker are skipped rather than failing; the others stop
            // being tracked.
            clustersToRemove.mapNotNull {
                clusterMarkers.remove(it)
            }.forEach {
                engine.removeMarker(it.first)
            }
        }
    }

    override suspend fun renderNew(clusters: List<Cluster<Item>>) {
        clusters.forEach { renderNew(it) }
    }

    override suspend fun renderNew(cluster: Cluster<Item>) {
        // A one-item cluster takes defaultAnchorType, ANCHORED unless changed; a three-item
        // cluster is CENTERED.
        val anchorType = if (cluster.items.size == 1) defaultAnchorType else AnchorType.CENTERED
        val engine = mapView.getEngine()

        val markerOptions = MarkerOptions(
            position = cluster.position,
            icon = iconGenerator.getIcon(cluster),
            anchorType = anchorType,
            tag = cluster,
            iconKey = cluster.iconKey
        )
        val marker = engine.addMarker(markerOptions)
        // Tracked before the fade starts, so remove can find the marker while it is still fading
        // in.
        clusterMarkers[cluster] = marker to markerOptions

        // Fade the new marker in on the main thread
        coroutineScope.launch {
            withContext(Dispatchers.Main) {
                val fractionAnimation = FractionAnimation(steps, duration)
                fractionAnimation.start {
                    // Each step writes the current fraction as opacity into the shared options and
                    // sends them to the engine for this marker.
                    markerOptions.opacity = it.value
                    engine.updateMarker(marker, markerOptions)
                }
            }
        }
    }

}
