package pl.norririo.library.latLngAlt.bounds

import pl.norririo.library.latLngAlt.LatLngAlt

/** A latitude/longitude rectangle; west > east means it crosses the antimeridian. */
class MapBounds private constructor(val southWestLatLngAlt: LatLngAlt, val northEastLatLngAlt: LatLngAlt) {

    fun isInBounds(point: LatLngAlt): Boolean {
        val west = southWestLatLngAlt.longitude
        val east = northEastLatLngAlt.longitude
        val inLongitude = if (west <= east) point.longitude in west..east else point.longitude >= west || point.longitude <= east
        return inLongitude && point.latitude in southWestLatLngAlt.latitude..northEastLatLngAlt.latitude
    }

    companion object {
        /** Null when south lies north of north. */
        fun from(south: Double, north: Double, west: Double, east: Double): MapBounds? =
            if (south > north) null else MapBounds(LatLngAlt.create(south, west), LatLngAlt.create(north, east))

        /** The smallest bounds holding every point; null for none. */
        fun from(points: List<LatLngAlt>): MapBounds? = if (points.isEmpty()) null else
            from(points.minOf { it.latitude }, points.maxOf { it.latitude }, points.minOf { it.longitude }, points.maxOf { it.longitude })
    }
}
