/*
 * Converts between the map's LatLng, Android's Location, the location library's state and
 * LatLngAlt.
 */
package pl.norririo.library.android_utils_library.location

import android.location.Location
import com.github.alvezo.coroutineLocation.state.LocationState
import com.google.android.gms.maps.model.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt

/**
 * LatLng has no altitude, so the two-argument create is used.
 */
fun LatLng.toLatLngAlt(): LatLngAlt = LatLngAlt.create(latitude, longitude)

/**
 * Drops the altitude.
 */
fun LatLngAlt.toLatLng() = LatLng(latitude, longitude)

fun Location.toLatLngAlt(): LatLngAlt = LatLngAlt.create(latitude, longitude, altitude)

/** Null unless the state holds a location. */
fun LocationState.toLatLngAlt(): LatLngAlt? = (this as? LocationState.Success)?.location?.toLatLngAlt()
