/*
 * A spatial index of LatLng items over the whole globe, used to find the items inside a box. Each
 * node keeps a list until it holds more than bucketSize items, then splits into four quarters and
 * moves its items down. From then on its items is null and only its children hold data. A query
 * skips nodes whose box misses the range and filters the items of the leaves it reaches.
 */
package pl.norririo.map_engine.clustering.quadTree

import pl.norririo.library.latLngAlt.LatLng

/**
 * Positions of the whole world, kept in quarters that split once they hold more than bucketSize
 * items (down to a hundredth of a metre, so equal positions cannot split forever).
 */
class QuadTree<T : LatLng>(private val bucketSize: Int) {
    private val root = Node<T>(90.0, -180.0, -90.0, 180.0)

    fun insert(item: T) = root.insert(item, bucketSize)

    /** The items with south < latitude <= north and west <= longitude < east. */
    fun queryRange(north: Double, west: Double, south: Double, east: Double): List<T> =
        mutableListOf<T>().also { root.query(north, west, south, east, it) }

    private class Node<T : LatLng>(val north: Double, val west: Double, val south: Double, val east: Double) {
        private var items: MutableList<T>? = mutableListOf()
        private var children: List<Node<T>> = emptyList()

        fun insert(item: T, bucketSize: Int) {
            val bucket = items
            if (bucket == null) {
                child(item).insert(item, bucketSize)
                return
            }
            bucket += item
            // The height check stops splitting once a node is 1e-7 degrees tall, so many identical
            // positions stay in one overfull leaf.
            if (bucket.size > bucketSize && north - south > 1e-7) {
                val midLat = (north + south) / 2
                val midLng = (west + east) / 2
                children = listOf(Node(north, west, midLat, midLng), Node(north, midLng, midLat, east),
                    Node(midLat, west, south, midLng), Node(midLat, midLng, south, east))
                items = null
                bucket.forEach { child(it).insert(it, bucketSize) }
            }
        }

        /**
         * Children are ordered NW, NE, SW, SE. The index is 0 or 2 by latitude against the
         * midline, plus 1 at or east of the mid longitude. In the root, (10, -20) has latitude > 0
         * and longitude < 0, so it goes to child 0.
         */
        private fun child(item: T) = children[(if (item.latitude > children[0].south) 0 else 2) + (if (item.longitude >= children[0].east) 1 else 0)]

        fun query(north: Double, west: Double, south: Double, east: Double, found: MutableList<T>) {
            if (south >= this.north || north <= this.south || west >= this.east || east <= this.west) return
            items?.filterTo(found) { it.latitude > south && it.latitude <= north && it.longitude >= west && it.longitude < east }
            children.forEach { it.query(north, west, south, east, found) }
        }
    }
}
