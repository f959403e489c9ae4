// Stand-in for Google Maps' markers: a bitmap at a position, drawn plainly by MapView.
package com.google.android.gms.maps.model

import android.graphics.Bitmap
import com.google.android.gms.maps.GoogleMap

/** Holds the bitmap itself. */
class BitmapDescriptor internal constructor(internal val bitmap: Bitmap)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(bitmap: Bitmap) = BitmapDescriptor(bitmap)
}

class MarkerOptions {
    internal var position = LatLng(0.0, 0.0)
    internal var icon: BitmapDescriptor? = null

    fun position(position: LatLng) = apply { this.position = position }
    fun icon(icon: BitmapDescriptor) = apply { this.icon = icon }
}

class Marker internal constructor(private val map: GoogleMap, options: MarkerOptions) {
    var position = options.position
    var alpha = 1f
    var tag: Any? = null
    internal var icon = options.icon
    internal var anchorU = 0.5f
    internal var anchorV = 1f

    /**
     * Changing icon, anchor, position or alpha here doesn't redraw the map; a real marker updates
     * at once.
     */
    fun setIcon(icon: BitmapDescriptor) {
        this.icon = icon
    }

    fun setAnchor(u: Float, v: Float) {
        anchorU = u
        anchorV = v
    }

    fun remove() = map.remove(this)
}
