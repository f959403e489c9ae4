package pl.norririo.map_engine.clustering.icon

import pl.norririo.map_engine.clustering.Cluster
import pl.norririo.map_engine.clustering.ClusterItem

/** Draws the marker icon of a cluster or of a lone item. */
interface IconGenerator<Item : ClusterItem, Icon> {
    suspend fun getIcon(cluster: Cluster<Item>): Icon
}
