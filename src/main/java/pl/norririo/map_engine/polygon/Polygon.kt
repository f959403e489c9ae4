/*
 * Pairs one polygon's colours and vertices with the engine that owns it, and forwards removal and
 * click-listener calls to that engine with this instance as the argument. Equality and hashing use
 * only the two colours and the point list, so polygons from different engines or with different
 * tags can still compare equal.
 */
package pl.norririo.map_engine.polygon

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.map_engine.engine.BaseMapEngine

class Polygon(
    val fillColor: Int,
    val strokeColor: Int,
    val points: List<LatLngAlt>,
    internal val baseMapEngine: BaseMapEngine<*, *, *, *>
) {

    var tag: Any? = null

    /**
     * Computed once on first access; the !! throws if MapBounds.from returns null for these
     * points.
     */
    val bounds: MapBounds by lazy { MapBounds.from(points)!! }

    fun remove() = baseMapEngine.removePolygon(this)

    fun addOnClickListener(listener: () -> Unit) = baseMapEngine.addOnPolygonListener(this, listener)

    fun removeOnClickListener() = baseMapEngine.removeOnClickListener(this)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Polygon) return false

        if (fillColor != other.fillColor) return false
        if (strokeColor != other.strokeColor) return false
        if (points != other.points) return false

        return true
    }

    /**
     * Mixes the same three fields that equals compares, keeping equal polygons at equal hash
     * codes.
     */
    override fun hashCode(): Int {
        var result = fillColor
        result = 31 * result + strokeColor
        result = 31 * result + points.hashCode()
        return result
    }

    override fun toString(): String {
        return "Polygon(fillColor=$fillColor, strokeColor=$strokeColor, points=$points)"
    }
}
