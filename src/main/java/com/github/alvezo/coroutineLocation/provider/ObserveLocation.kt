package com.github.alvezo.coroutineLocation.provider

import com.github.alvezo.coroutineLocation.state.LocationState
import com.github.alvezo.coroutinePermission.staticPermission.SuspendPermissions
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** The device's location, every request interval until the job is cancelled; NoPermission once when refused. */
fun observeLocation(scope: CoroutineScope, request: LocationRequest, permissions: SuspendPermissions?, listener: (LocationState) -> Unit): Job =
    scope.launch {
        if (permissions != null && !permissions.requestLocation()) {
            listener(LocationState.NoPermission)
            return@launch
        }
        while (isActive) {
            listener(getLastCachedLocation())
            delay(request.interval)
        }
    }

/** The device's location, asked up to retries times a request interval apart; the last answer when none had one. */
suspend fun waitForLocation(request: LocationRequest, permissions: SuspendPermissions?, retries: Int): LocationState {
    var state: LocationState = LocationState.NoLocation
    repeat(retries) {
        state = permissions?.let { getLastLocation(it) } ?: getLastCachedLocation()
        if (state is LocationState.Success || state is LocationState.NoPermission) return state
        delay(request.interval)
    }
    return state
}
