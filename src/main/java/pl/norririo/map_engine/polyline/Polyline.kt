/*
 * Holds one polyline's colour, width, vertices, optional tag and id, and forwards removal and
 * click-listener calls to its owning engine.
 */
package pl.norririo.map_engine.polyline

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.map_engine.engine.BaseMapEngine

class Polyline(
    val color: Int,
    val width: Float,
    val points: List<LatLngAlt>,
    internal val baseMapEngine: BaseMapEngine<*, *, *, *>,
    var tag: Any? = null,
    val id: String
) {

    fun remove() = baseMapEngine.removePolyline(this)

    /**
     * Unlike the polygon listener, this callback receives a LatLngAlt.
     */
    fun addOnClickListener(listener: (latLngAlt: LatLngAlt) -> Unit) {
        baseMapEngine.addOnPolylineListener(this, listener)
    }

    fun removeOnClickListener() = baseMapEngine.removeOnClickListener(this)

    override fun toString(): String {
        return "Polyline(fillColor=$color, points=$points)"
    }

    /**
     * Only id decides equality, so two polylines with different points or colours but the same id
     * are equal, and hashCode follows the same id.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Polyline) return false

        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
