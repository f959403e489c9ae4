/*
 * Stores a position in a Bundle as a three-element double array and rebuilds it on read.
 */
package pl.norririo.treespot.coretreespotbridge.extensions

import android.os.Bundle
import pl.norririo.library.latLngAlt.LatLngAlt

private const val LAT_LNG_ALT_KEY = "latLngAlt"

/**
 * The order is latitude, longitude, altitude, and the reader indexes the array in that same order.
 */
fun Bundle.putLatLngAlt(position: LatLngAlt) = putDoubleArray(LAT_LNG_ALT_KEY, doubleArrayOf(position.latitude, position.longitude, position.altitude))

/** Null when no position was put. */
fun Bundle.getLatLngAlt(): LatLngAlt? = getDoubleArray(LAT_LNG_ALT_KEY)?.let { LatLngAlt.create(it[0], it[1], it[2]) }
