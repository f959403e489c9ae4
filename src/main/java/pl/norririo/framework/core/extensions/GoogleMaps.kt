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
