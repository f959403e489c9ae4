/*
 * Wraps a guide item as a clustering item. Its coordinates are read from the item on each access,
 * and its icon key depends on whether the item is an event.
 */
package pl.norririo.treespot.commonMap.poi

import pl.norririo.map_engine.clustering.ClusterItem
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.guideCommon.item.BasePositionableItem

/** A guide item on the map; the same item loaded again is the same POI. */
class Poi(val item: BasePositionableItem) : ClusterItem {
    override val latitude get() = item.position.latitude
    override val longitude get() = item.position.longitude
    override val uniqueIconKey = if (item is Event) EVENT else PLACE

    /**
     * Position and other fields are ignored, so an event and a place that share an id are still
     * different POIs.
     */
    override fun equals(other: Any?) = other is Poi && other.uniqueIconKey == uniqueIconKey && other.item.id == item.id

    /**
     * Uses the same two fields as equals, so equal POIs hash alike.
     */
    override fun hashCode() = item.id.hashCode() * 31 + uniqueIconKey.hashCode()

    companion object {
        const val PLACE = "place"
        const val EVENT = "event"
    }
}
