/*
 * Draws route segments as engine polylines, styled either by each segment's own style or by a
 * router stylist. All three public calls go through drawStyled, which removes the previous call's
 * polylines before adding new ones, so clear is a draw of nothing. The work is posted to the map
 * with postOnMap, and the drawn list is only changed inside that callback.
 */
package pl.norririo.treespot.commonMap.drafstman

import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import pl.norririo.framework.core_treespot_framework.router.style.RouterStylist
import pl.norririo.framework.core_treespot_framework.router.style.SegmentStyle
import pl.norririo.map_engine.polyline.Polyline
import pl.norririo.map_engine.polyline.PolylineOptions
import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.guideCommon.segment.StylableSegment

/** Draws segments on the map, each drawing replacing this draftsman's last one. */
class SegmentDraftsman(private val mapView: ControlledMapView) {
    /**
     * The polylines from the last drawing, kept so the next drawing can remove them.
     */
    private val drawn = mutableListOf<Polyline>()

    /** In their own styles. */
    fun draw(segments: List<StylableSegment.Styled>) = drawStyled(segments.map { it to it.style })

    fun draw(segments: List<StylableSegment>, stylist: RouterStylist) = drawStyled(segments.map { it to stylist.styleOf(it) })

    fun clear() = drawStyled(emptyList())

    /** A style's colours are drawn as stripes, the first the widest. */
    private fun drawStyled(styled: List<Pair<MapSegment, SegmentStyle>>) = mapView.postOnMap { engine ->
        drawn.forEach { it.remove() }
        drawn.clear()
        // Widths are multiplied by the display density.
        val density = mapView.resources.displayMetrics.density
        styled.forEach { (segment, style) ->
            style.colors.forEachIndexed { index, stripe ->
                drawn += engine.addPolyline(PolylineOptions().apply {
                    color = stripe
                    // Each stripe is narrower than the one before it. With width 6, three colours
                    // and density 2, the stripes are 12, 8 and 4 px wide, and the narrower ones
                    // are added after the wider ones.
                    width = style.width * density * (style.colors.size - index) / style.colors.size
                    addPoints(segment.points)
                })
            }
        }
    }
}
