/*
 * Holds a latitude, longitude and altitude point, with altitude 0.0 when omitted, and lets Android
 * pass it between components as a Parcelable by writing the three doubles and reading them back.
 */
package library.admistad.pl.map_library.HeightProfile

import android.os.Parcel
import android.os.Parcelable
import pl.norririo.library.latLngAlt.LatLngAlt

data class ChartLatLngAlt(override val latitude: Double, override val longitude: Double, override val altitude: Double = 0.0) : LatLngAlt, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeDouble(altitude)
    }

    override fun describeContents(): Int {
        // Zero means no file descriptors are contained.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChartLatLngAlt> {
        override fun createFromParcel(parcel: Parcel): ChartLatLngAlt {
            // Parcel reads are positional, so these three reads must keep the latitude, longitude,
            // altitude order used in writeToParcel.
            return ChartLatLngAlt(parcel.readDouble(), parcel.readDouble(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<ChartLatLngAlt?> {
            return arrayOfNulls(size)
        }
    }
}
