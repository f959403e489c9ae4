package pl.norririo.treespot.featureSettings.map_area

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.tan

/** A named rectangle of the map, by its edges in degrees. */
class MapArea(val name: String, val north: Double, val west: Double, val south: Double, val east: Double) {

    /** The web map tiles (zoom, x, y) that cover the area at each zoom from [minZoom] to [maxZoom]. */
    fun tiles(minZoom: Int, maxZoom: Int): List<Triple<Int, Int, Int>> = (minZoom..maxZoom).flatMap { zoom ->
        (tileX(west, zoom)..tileX(east, zoom)).flatMap { x -> (tileY(north, zoom)..tileY(south, zoom)).map { y -> Triple(zoom, x, y) } }
    }

    private fun tileX(longitude: Double, zoom: Int) = floor((longitude + 180) / 360 * (1 shl zoom)).toInt()

    private fun tileY(latitude: Double, zoom: Int) = Math.toRadians(latitude).let {
        floor((1 - ln(tan(it) + 1 / cos(it)) / PI) / 2 * (1 shl zoom)).toInt()
    }
}
