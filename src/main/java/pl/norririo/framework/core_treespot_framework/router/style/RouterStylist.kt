package pl.norririo.framework.core_treespot_framework.router.style

import android.graphics.Color
import pl.norririo.treespot.coretreespotbridge.map.MapSegment

/** How a segment is drawn: colours from the outside in (a marked trail's stripes) and width in dp. */
class SegmentStyle(val colors: IntArray, val width: Float)

/** Gives each segment its style. */
sealed class RouterStylist {
    abstract fun styleOf(segment: MapSegment): SegmentStyle

    /** Colours by segment id (grey for others), widthScale times the usual width. */
    class ParamStyling(private val colors: Map<Int, IntArray>, private val widthScale: Float) : RouterStylist() {
        override fun styleOf(segment: MapSegment) = SegmentStyle(colors[segment.id] ?: intArrayOf(Color.GRAY), WIDTH * widthScale)
    }

    /** One colour, wider than usual, e.g. for the trip picked on the map. */
    class OneColorStyling(private val color: Int) : RouterStylist() {
        override fun styleOf(segment: MapSegment) = SegmentStyle(intArrayOf(color), WIDTH * 2)
    }

    private companion object {
        const val WIDTH = 3f
    }
}
