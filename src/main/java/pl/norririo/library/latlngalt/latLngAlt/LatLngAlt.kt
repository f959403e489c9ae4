package pl.norririo.library.latlngalt.latLngAlt

/** A point of the elevation chart: its position and altitude. */
interface LatLngAlt {
    val latitude: Double
    val longitude: Double
    val altitude: Double
}
