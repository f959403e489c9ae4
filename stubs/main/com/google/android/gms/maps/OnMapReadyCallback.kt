// Stand-in for Google Maps (stubs/): see MapView.
package com.google.android.gms.maps

fun interface OnMapReadyCallback {
    fun onMapReady(map: GoogleMap)
}
