package pl.norririo.map_engine.clustering

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.bounds.MapBounds

data class Cluster<T : ClusterItem>(
    val position: LatLng,
    val items: List<T>,
    val groupTag: ClusterGroupTag,
    private val bounds: MapBounds,
    private val buckets: IntArray = iconBuckets
) : LatLng by position {
    /**
     * A single item is not treated as a cluster.
     */
    val isClustered: Boolean = items.size > 1

    companion object {
        private val iconBuckets = intArrayOf(20, 25, 30, 40, 50, 75, 100, 150, 200, 250, 300, 350, 400, 450, 500, 1000, 5000, 10000, 20000)
    }

    /**
     * Unclustered clusters use their only item's icon key, so an empty items list throws here.
     */
    val iconKey: String
        get() = if (isClustered) "bucket_${getClusterIconBucket()}" else items.first().uniqueIconKey

    fun getClusterIconBucket(): Int {
        // Up to the first threshold (20 by default), the exact count is the bucket, e.g. 7 gives
        // bucket_7.
        if(items.size <= buckets[0]) return items.size

        // Otherwise round down to the largest threshold not above the size: 37 gives 30, 999 gives
        // 500.
        for (i in 0 until buckets.size - 1) {
            if (items.size < buckets[i + 1]) {
                return buckets[i]
            }
        }
        // Sizes of the last threshold (20000 by default) and above share the last bucket.
        return buckets[buckets.size - 1]
    }

    fun contains(point: LatLng): Boolean {
        return bounds.isInBounds(LatLngAlt.create(point.latitude, point.longitude))
    }

    // Bounds and buckets are left out of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Cluster<*>) return false
        if (position != other.position) return false
        if (items != other.items) return false
        return groupTag == other.groupTag
    }

    /**
     * Uses the same three fields as equals so equal clusters hash alike.
     */
    override fun hashCode(): Int {
        return (position.hashCode() * 31 + items.hashCode()) * 31 + groupTag.hashCode()
    }
}
