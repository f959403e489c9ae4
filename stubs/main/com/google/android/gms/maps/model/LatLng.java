// Stand-in for Google Maps' LatLng (play-services-maps needs Play services to draw, so the map
// package is replaced whole by stubs/). Real fields, as android-maps-utils' PolyUtil reads them.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

}
