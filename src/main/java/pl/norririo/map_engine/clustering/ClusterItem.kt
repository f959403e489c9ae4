package pl.norririo.map_engine.clustering

import pl.norririo.library.latLngAlt.LatLng

/** Something put on the map in clusters; items with the same key share a marker icon. */
interface ClusterItem : LatLng {
    val uniqueIconKey: String
}

/** Tells the clusters of one ClusterGroup apart from other markers on the same map. */
data class ClusterGroupTag(val name: String)
