/*
 * Holds polyline settings before creation: colour 0, width 5 and a null tag by default, plus an
 * appended vertex list.
 */
package pl.norririo.map_engine.polyline

import java.util.UUID

import pl.norririo.library.latLngAlt.LatLngAlt

class PolylineOptions {

    /**
     * Each options object starts with a fresh random UUID string, which callers may overwrite.
     */
    var id = UUID.randomUUID().toString()

    var color: Int = 0

    var width: Float = 5f

    var tag: Any? = null

    private val mutablePoints = mutableListOf<LatLngAlt>()

    val points: List<LatLngAlt> = mutablePoints

    fun addPoint(latLngAlt: LatLngAlt) {
        mutablePoints.add(latLngAlt)
    }

    fun addPoints(latLngAlts: Collection<LatLngAlt>) {
        mutablePoints.addAll(latLngAlts)
    }
}
