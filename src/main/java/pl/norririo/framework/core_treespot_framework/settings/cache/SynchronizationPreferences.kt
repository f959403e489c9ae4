package pl.norririo.framework.core_treespot_framework.settings.cache

import android.content.Context

/** What the user chose about synchronising offline data, kept in shared preferences. */
class SynchronizationPreferences(context: Context) {
    private val preferences = context.getSharedPreferences("synchronization", Context.MODE_PRIVATE)

    fun synchronizeOverWifiOnly(): Boolean = preferences.getBoolean(WIFI_ONLY, false)

    fun putSynchronizeOverWifi(value: Boolean) = preferences.edit().putBoolean(WIFI_ONLY, value).apply()

    private companion object {
        const val WIFI_ONLY = "over_wifi_only"
    }
}
