package pl.norririo.treespot.coretreespotbridge.router

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.treespot.coretreespotbridge.map.MapSegment

/** The trail network, segment by id. */
class Router(segments: List<RouterSegment>) {
    val segmentMap: Map<Int, RouterSegment> = segments.associateBy { it.id }
    val allSegments: Collection<RouterSegment> get() = segmentMap.values
}

/** A segment of the network; tripId 0 when it belongs to no trip. A hidden one is off the map. */
class RouterSegment(override val id: Int, val tripId: Int, override val points: List<LatLngAlt>) : MapSegment {
    var isHidden = false
}
