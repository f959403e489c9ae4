package library.admistad.pl.map_library.CameraUpdate

import com.google.android.gms.maps.GoogleMap

/** The camera's zoom. */
val GoogleMap.zoom: Double get() = cameraPosition.zoom.toDouble()
