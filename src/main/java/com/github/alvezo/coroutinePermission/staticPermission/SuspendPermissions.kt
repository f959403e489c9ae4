package com.github.alvezo.coroutinePermission.staticPermission

interface SuspendPermissions {
    /** True when the app may read the user's location. */
    suspend fun requestLocation(): Boolean
}
