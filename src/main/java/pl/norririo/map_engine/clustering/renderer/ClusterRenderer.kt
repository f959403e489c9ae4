/*
 * Contract for suspending calls that draw clusters as map markers and remove markers of earlier
 * clusters.
 */
package pl.norririo.map_engine.clustering.renderer

import pl.norririo.map_engine.clustering.Cluster
import pl.norririo.map_engine.clustering.ClusterItem

interface ClusterRenderer<Item : ClusterItem, Icon> {
    suspend fun remove(clustersToRemove: List<Cluster<Item>>)
    suspend fun renderNew(clusters: List<Cluster<Item>>)
    suspend fun renderNew(cluster: Cluster<Item>)
}
