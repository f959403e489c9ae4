/*
 * Collects fill and stroke colours, both 0 unless set, and an ordered vertex list built by single
 * or bulk appends.
 */
package pl.norririo.map_engine.polygon

import pl.norririo.library.latLngAlt.LatLngAlt

class PolygonOptions {

    var fillColor: Int = 0

    var strokeColor: Int = 0

    private val mutablePoints = mutableListOf<LatLngAlt>()

    /**
     * A read-only view over mutablePoints, so later additions show through it.
     */
    val points: List<LatLngAlt> = mutablePoints

    fun addPoint(latLngAlt: LatLngAlt) {
        mutablePoints.add(latLngAlt)
    }

    fun addPoints(latLngAlts: Collection<LatLngAlt>) {
        mutablePoints.addAll(latLngAlts)
    }
}
