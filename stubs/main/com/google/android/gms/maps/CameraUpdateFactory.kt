// Stand-in for Google Maps' camera moves (stubs/): see MapView.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds

/** A camera move, worked out against the map it is applied to. */
class CameraUpdate internal constructor(internal val positionOn: (GoogleMap) -> CameraPosition)

object CameraUpdateFactory {
    @JvmStatic
    fun newCameraPosition(position: CameraPosition) = CameraUpdate { position }

    /** The camera that shows the bounds whole, padding pixels in from each side of the map. */
    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = CameraUpdate { it.fit(bounds, padding) }
}
