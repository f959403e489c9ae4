package pl.norririo.library.android_utils_library.location

import com.google.android.gms.maps.model.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt

fun LatLng.toLatLngAlt(): LatLngAlt = LatLngAlt.create(latitude, longitude)

fun LatLngAlt.toLatLng() = LatLng(latitude, longitude)
