// Stand-in for Google Maps' Polyline: a line drawn on the map, kept as its points.
package com.google.android.gms.maps.model

class Polyline(var points: List<LatLng>)
