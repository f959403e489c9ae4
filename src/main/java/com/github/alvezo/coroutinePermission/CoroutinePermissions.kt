package com.github.alvezo.coroutinePermission

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.github.alvezo.coroutineLocation.session.SessionManager
import com.github.alvezo.coroutinePermission.staticPermission.SuspendPermissions

/**
 * Permission checks against the application context. Nothing here can show the system dialog (it
 * needs an activity), so asking reports whether the permission is granted.
 */
class CoroutinePermissions private constructor() : SuspendPermissions {

    override suspend fun requestLocation(): Boolean = hasLocation()

    /** Fine or coarse location is granted. */
    internal fun hasLocation(): Boolean =
        listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).any {
            ContextCompat.checkSelfPermission(SessionManager.appContext, it) == PackageManager.PERMISSION_GRANTED
        }

    /** Asking shows no dialog here either: true when the camera may be used. */
    suspend fun requestCamera(): Boolean =
        ContextCompat.checkSelfPermission(SessionManager.appContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    companion object {
        @get:JvmName("instanceValue")
        val instance = CoroutinePermissions()

        fun getInstance(): CoroutinePermissions = instance
    }
}
