// Stand-in for Google Maps' shapes: lines and areas kept as their points, drawn plainly by MapView.
package com.google.android.gms.maps.model

import android.graphics.Color
import com.google.android.gms.maps.GoogleMap

/**
 * Shapes keep their options' values; changing a polyline here doesn't redraw the map, unlike the
 * real one.
 */
class Polyline(var points: List<LatLng>, var color: Int = Color.BLACK, var width: Float = 10f) {
    internal var map: GoogleMap? = null

    fun remove() {
        map?.remove(this)
    }
}

class PolylineOptions {
    internal val points = mutableListOf<LatLng>()
    internal var color = Color.BLACK
    internal var width = 10f

    fun addAll(points: Iterable<LatLng>) = apply { this.points += points }
    fun color(color: Int) = apply { this.color = color }
    fun width(width: Float) = apply { this.width = width }
}

class Polygon(val points: List<LatLng>, val fillColor: Int, val strokeColor: Int) {
    internal var map: GoogleMap? = null

    fun remove() {
        map?.remove(this)
    }
}

class PolygonOptions {
    internal val points = mutableListOf<LatLng>()
    internal var fillColor = Color.TRANSPARENT
    internal var strokeColor = Color.BLACK

    fun addAll(points: Iterable<LatLng>) = apply { this.points += points }
    fun fillColor(color: Int) = apply { fillColor = color }
    fun strokeColor(color: Int) = apply { strokeColor = color }
}
