package com.github.alvezo.coroutineLocation.provider

import com.github.alvezo.coroutineLocation.state.LocationState
import com.github.alvezo.coroutinePermission.CoroutinePermissions
import com.github.alvezo.coroutinePermission.staticPermission.SuspendPermissions

/** The last fix the system holds, without asking for permission. */
fun getLastCachedLocation(): LocationState = InternalLastLocationProvider().getLastLocation()

/** Asks [permissions] for location first; NoPermission when refused. */
suspend fun getLastLocation(permissions: SuspendPermissions): LocationState =
    if (permissions.requestLocation()) getLastCachedLocation() else LocationState.NoPermission

suspend fun CoroutinePermissions.getLastLocation(): LocationState = getLastLocation(this)
