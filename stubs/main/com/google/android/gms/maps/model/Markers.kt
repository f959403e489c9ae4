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
    internal var anchorU = 0.5f
    internal var anchorV = 1f
    internal var alpha = 1f

    fun position(position: LatLng) = apply { this.position = position }
    fun icon(icon: BitmapDescriptor) = apply { this.icon = icon }
    fun anchor(u: Float, v: Float) = apply { anchorU = u; anchorV = v }
    fun alpha(alpha: Float) = apply { this.alpha = alpha }
}

class Marker internal constructor(private val map: GoogleMap, options: MarkerOptions) {
    var position = options.position
    var alpha = options.alpha
    var tag: Any? = null
    internal var icon = options.icon
    internal var anchorU = options.anchorU
    internal var anchorV = options.anchorV

    fun setIcon(icon: BitmapDescriptor) {
        this.icon = icon
    }

    fun setAnchor(u: Float, v: Float) {
        anchorU = u
        anchorV = v
    }

    fun showInfoWindow() = map.showInfoWindow(this)

    fun remove() = map.remove(this)
}
