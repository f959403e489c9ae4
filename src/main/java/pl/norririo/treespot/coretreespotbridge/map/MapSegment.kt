package pl.norririo.treespot.coretreespotbridge.map

import pl.norririo.library.latLngAlt.LatLngAlt

/** A stretch of trail as the map draws it. */
interface MapSegment {
    val id: Int
    val points: List<LatLngAlt>
}

/** A point of a route; its elevation is the altitude it was recorded with, 0 when unknown. */
class MapPoint(point: LatLngAlt) : LatLngAlt by point {
    val elevation: Double get() = altitude
}
