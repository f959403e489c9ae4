/*
 * Runs the production location strategy. The enabled check and the last-location lookup each use a
 * fresh InternalLastLocationProvider per call. startListening first asks for permission, then
 * joins or creates a session matched by the LocationRequest. It registers the listener on the main
 * thread and suspends until its coroutine is cancelled, which signs the listener off.
 */
package com.github.alvezo.coroutineLocation.initalizer

import com.github.alvezo.coroutineLocation.LocationStrategy
import com.github.alvezo.coroutineLocation.Logger
import com.github.alvezo.coroutineLocation.provider.InternalLastLocationProvider
import com.github.alvezo.coroutineLocation.session.LocationRequestSession
import com.github.alvezo.coroutineLocation.session.SessionManager
import com.github.alvezo.coroutineLocation.state.LocationState
import com.github.alvezo.coroutineLocation.state.LocationStateListener
import com.github.alvezo.coroutinePermission.staticPermission.SuspendPermissions
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object ProductionStrategy : LocationStrategy {

    override fun isLocationEnabled(): Boolean = InternalLastLocationProvider().isLocationEnabled()
    override suspend fun getLastUserLocation(): LocationState = InternalLastLocationProvider().getLastLocation()

    override suspend fun startListening(
        coroutinePermissions: SuspendPermissions?,
        locationRequest: LocationRequest,
        locationListener: LocationStateListener
    ) {

        // Nothing completes this deferred, so awaiting it only ends through cancellation of the
        // calling coroutine.
        val listeningJob = CompletableDeferred<Unit>()
        // A null permissions object skips the request and counts as granted.
        val hasPermission = coroutinePermissions?.requestLocation() ?: true
        // On denial the listener gets NoPermission and no session is found, created or joined.
        if (!hasPermission) {
            locationListener.onNewState(LocationState.NoPermission)
            Logger.noPermissionSessionNotCreated()
            return
        }

        // find a session to work with / create a new one
        val session = SessionManager.findSession(locationRequest)?.also { Logger.addingListenersToSession(it) }
            ?: LocationRequestSession(locationRequest, SessionManager.appContext).also {
                // Registering the new session lets later calls with a matching LocationRequest
                // reuse it.
                SessionManager.addSession(it)
                Logger.creatingNewSession(it)
            }

        // add the listener to the session on the main thread
        withContext(Dispatchers.Main) {
            session.signUpForLocation(locationListener)
        }

        // wait for cancellation of this coroutine
        try {
            listeningJob.await()
        } finally {
            // Runs when the await is cancelled, so the listener leaves the session once listening
            // stops.
            Logger.removingListenerFromSession(session)
            session.signOffFromLocation(locationListener)
        }
    }
}
