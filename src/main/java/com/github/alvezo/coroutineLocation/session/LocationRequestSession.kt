/*
 * Shares one pair of system location registrations among all listeners of a request. The first
 * sign-up registers GPS and network updates on the main looper, every update is fanned out to the
 * current listeners, and the last sign-off unregisters.
 */
package com.github.alvezo.coroutineLocation.session

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.github.alvezo.coroutineLocation.provider.InternalLastLocationProvider
import com.github.alvezo.coroutineLocation.state.LocationState
import com.github.alvezo.coroutineLocation.state.LocationStateListener
import com.google.android.gms.location.LocationRequest

/**
 * The system's GPS and network updates at the request's interval, while at least one listener is
 * signed up. A new listener first gets the last known fix, if there is one.
 */
class LocationRequestSession(val request: LocationRequest, appContext: Context) {

    private val manager = appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val listeners = mutableListOf<LocationStateListener>()
    /**
     * Iterates over a copy, so a listener may sign off while an update is being delivered.
     */
    private val updates = LocationListener { location: Location ->
        listeners.toList().forEach { it.onNewState(LocationState.Success(location)) }
    }

    @SuppressLint("MissingPermission")
    fun signUpForLocation(listener: LocationStateListener) {
        // Only the first listener registers; later ones join the running updates. A minimum
        // distance of 0 means updates come on time alone.
        if (listeners.isEmpty()) {
            listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).filter { it in manager.allProviders }
                .forEach { manager.requestLocationUpdates(it, request.interval, 0f, updates, Looper.getMainLooper()) }
        }
        listeners.add(listener)
        (InternalLastLocationProvider().getLastLocation() as? LocationState.Success)?.let(listener::onNewState)
    }

    fun signOffFromLocation(listener: LocationStateListener) {
        listeners.remove(listener)
        // Once the last listener leaves, updates stop; a later sign-up registers them again.
        if (listeners.isEmpty()) manager.removeUpdates(updates)
    }
}
