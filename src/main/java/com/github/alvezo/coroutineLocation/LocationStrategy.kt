/*
 * Defines the contract a location source meets: whether location is switched on, a one-shot last
 * fix reported as a LocationState, and a suspending stream that pushes states into a listener
 * until its coroutine is cancelled.
 */
package com.github.alvezo.coroutineLocation

import com.github.alvezo.coroutineLocation.state.LocationState
import com.github.alvezo.coroutineLocation.state.LocationStateListener
import com.github.alvezo.coroutinePermission.staticPermission.SuspendPermissions
import com.google.android.gms.location.LocationRequest

/** Where locations come from. */
interface LocationStrategy {
    fun isLocationEnabled(): Boolean

    /**
     * Returns a state rather than a nullable location, so a refused permission and a missing fix
     * stay distinguishable.
     */
    suspend fun getLastUserLocation(): LocationState

    /** Feeds [locationListener] until the calling coroutine is cancelled. */
    suspend fun startListening(
        coroutinePermissions: SuspendPermissions?,
        locationRequest: LocationRequest,
        locationListener: LocationStateListener
    )
}
