package pl.norririo.treespot.treespotCommon.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.github.alvezo.coroutineLocation.provider.getLastCachedLocation
import com.github.alvezo.coroutineLocation.session.SessionManager
import com.github.alvezo.coroutineLocation.state.LocationState
import com.github.alvezo.coroutinePermission.CoroutinePermissions

/** Asks the system for a fresh position, so that screens reading the last known one find it. */
object LocationCacheLoader {

    /** Only when the location permission is already granted: it is never asked for here. */
    @SuppressLint("MissingPermission")
    fun loadWithoutPermission() {
        if (!CoroutinePermissions.instance.hasLocation()) return
        val manager = SessionManager.appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        manager.getProviders(true).forEach { provider ->
            manager.requestSingleUpdate(provider, LocationListener { }, Looper.getMainLooper())
        }
    }

    fun loadIfNotCached() {
        if (getLastCachedLocation() !is LocationState.Success) loadWithoutPermission()
    }
}
