package pl.norririo.treespot.commonModel

import com.google.android.gms.location.LocationRequest

object LocationRequests {
    /** High accuracy about every second, for following the user on a map. */
    val fastLocationRequest: LocationRequest = LocationRequest.create()
        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        .setInterval(1000)
        .setFastestInterval(500)
}
