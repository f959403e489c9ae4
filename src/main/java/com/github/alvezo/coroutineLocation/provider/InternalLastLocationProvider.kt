/*
 * Answers from the fixes the system's LocationManager already holds: whether GPS or network
 * location is on, and the newest cached fix across providers, after a permission check.
 */
package com.github.alvezo.coroutineLocation.provider

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import com.github.alvezo.coroutineLocation.session.SessionManager
import com.github.alvezo.coroutineLocation.state.LocationState
import com.github.alvezo.coroutinePermission.CoroutinePermissions

/** Reads the fixes the system already holds; never asks for permission and never waits. */
class InternalLastLocationProvider {

    /**
     * Looked up again on every access through SessionManager.appContext, so that context must be
     * set first or the getter throws.
     */
    private val manager: LocationManager
        get() = SessionManager.appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    fun isLocationEnabled(): Boolean =
        manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

    /** The most recent fix of the GPS, network and passive providers. */
    @SuppressLint("MissingPermission")
    fun getLastLocation(): LocationState {
        // Checked before any getLastKnownLocation call, so the provider reads below only run with
        // fine or coarse location granted.
        if (!CoroutinePermissions.instance.hasLocation()) return LocationState.NoPermission
        val manager = manager
        // Providers the device lacks are skipped, providers with no fix drop out, and the newest
        // time wins: a GPS fix at time 1000 and a network fix at time 5000 give the network one.
        // An empty result gives NoLocation.
        return listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER)
            .filter { it in manager.allProviders }
            .mapNotNull { manager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
            ?.let { LocationState.Success(it) }
            ?: LocationState.NoLocation
    }
}
