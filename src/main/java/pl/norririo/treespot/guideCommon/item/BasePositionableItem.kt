package pl.norririo.treespot.guideCommon.item

import pl.norririo.library.latLngAlt.LatLngAlt

/** An item that has a place on the map. */
interface BasePositionableItem : BaseItem {
    val position: LatLngAlt
}
