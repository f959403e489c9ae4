package pl.norririo.framework.core_treespot_framework.backgroundTask

import android.content.Context
import android.net.ConnectivityManager

/** The device's connection, as far as downloads care. */
class NetworkState(context: Context) {
    private val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /** Connected, and over Wi-Fi when [overWifiOnly]. */
    @Suppress("DEPRECATION")
    fun allowsDownload(overWifiOnly: Boolean): Boolean {
        val network = connectivity.activeNetworkInfo ?: return false
        return network.isConnected && (!overWifiOnly || network.type == ConnectivityManager.TYPE_WIFI)
    }
}
