package com.github.alvezo.coroutineLocation.provider

import com.github.alvezo.coroutineLocation.initalizer.ProductionStrategy
import com.github.alvezo.coroutineLocation.state.LocationState
import com.github.alvezo.coroutinePermission.staticPermission.SuspendPermissions
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/** The device's locations as they come, until the job is cancelled; NoPermission once when refused. */
fun observeLocation(scope: CoroutineScope, request: LocationRequest, permissions: SuspendPermissions?, listener: (LocationState) -> Unit): Job =
    scope.launch { ProductionStrategy.startListening(permissions, request) { listener(it) } }

/** The first location that comes within retries request intervals; NoPermission when refused, else NoLocation. */
suspend fun waitForLocation(request: LocationRequest, permissions: SuspendPermissions?, retries: Int): LocationState = coroutineScope {
    val first = CompletableDeferred<LocationState>()
    val job = observeLocation(this, request, permissions) { first.complete(it) }
    (withTimeoutOrNull(request.interval * retries) { first.await() } ?: LocationState.NoLocation).also { job.cancel() }
}
