package pl.norririo.treespot.guideCommon.segment

import pl.norririo.framework.core_treespot_framework.router.style.SegmentStyle
import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.coretreespotbridge.router.point.RoutePoint
import pl.norririo.treespot.guideCommon.segment.attribute.SegmentAttribute

/** A segment read from the guide: segmentServerId is its id there, tripServerId its trip's (0: none). */
class GpxSegment(override val id: Int, val segmentServerId: Int, val tripServerId: Int, val trace: List<RoutePoint>) : MapSegment {
    override val points get() = trace
}

/** A segment drawn with a style of its own, or with the style the map gives it. */
sealed class StylableSegment(val segment: MapSegment) : MapSegment by segment {
    class Styled(segment: MapSegment, val style: SegmentStyle) : StylableSegment(segment)
    class Normal(segment: MapSegment) : StylableSegment(segment)
}

/** A segment of a route with what the route says about it. */
class SegmentWithAttribute(val segment: MapSegment, val attribute: SegmentAttribute) : MapSegment by segment
