package pl.norririo.framework.core.extensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.gms.maps.model.LatLng

/** Opens a navigation app (Google Maps) to lead to the destination. */
fun Context.startGoogleMapNavigation(destination: LatLng) =
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=${destination.latitude},${destination.longitude}")))

/** Opens a map app (Google Maps) with a marker labelled label at the position. */
fun Context.startGoogleMapsWithMarker(position: LatLng, label: String) = startActivity(
    Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=${position.latitude},${position.longitude}(${Uri.encode(label)})"))
)
