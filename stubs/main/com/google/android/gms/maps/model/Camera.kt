// Stand-in for Google Maps' camera values.
package com.google.android.gms.maps.model

/**
 * Bare value holders, without the real classes' builders, equals or helpers.
 */
class CameraPosition(
    @JvmField val target: LatLng,
    @JvmField val zoom: Float,
    @JvmField val tilt: Float,
    @JvmField val bearing: Float,
)

class LatLngBounds(@JvmField val southwest: LatLng, @JvmField val northeast: LatLng)

class VisibleRegion(@JvmField val latLngBounds: LatLngBounds)
