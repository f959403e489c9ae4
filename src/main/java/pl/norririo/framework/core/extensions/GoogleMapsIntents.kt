package pl.norririo.framework.core.extensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.gms.maps.model.LatLng

/**
 * Starts walking navigation to [to] in Google Maps; without it, any maps app shows the way from
 * [from] to [to].
 */
fun Context.startGoogleMapNavigation(from: LatLng, to: LatLng) {
    val navigation = Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=${to.latitude},${to.longitude}&mode=w"))
    val geo = Intent(Intent.ACTION_VIEW, Uri.parse("geo:${from.latitude},${from.longitude}?q=${to.latitude},${to.longitude}"))
    startActivity(if (navigation.resolveActivity(packageManager) != null) navigation else geo)
}

/** Opens a navigation app (Google Maps) to lead to the destination. */
fun Context.startGoogleMapNavigation(destination: LatLng) =
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=${destination.latitude},${destination.longitude}")))

/** Opens a map app (Google Maps) with a marker labelled label at the position. */
fun Context.startGoogleMapsWithMarker(position: LatLng, label: String) = startActivity(
    Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=${position.latitude},${position.longitude}(${Uri.encode(label)})"))
)
