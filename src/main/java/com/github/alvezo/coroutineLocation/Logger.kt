/*
 * Writes debug lines under one tag for each step in a location session's life: not created for
 * want of permission, created, joined, and left.
 */
package com.github.alvezo.coroutineLocation

import android.util.Log
import com.github.alvezo.coroutineLocation.session.LocationRequestSession

/** Debug log of the location sessions. */
internal object Logger {
    /**
     * Filtering logcat by this tag shows only these session lines.
     */
    private const val TAG = "CoroutineLocation"

    fun noPermissionSessionNotCreated() = Log.d(TAG, "no location permission, no session")

    fun addingListenersToSession(session: LocationRequestSession) = Log.d(TAG, "joining $session")

    fun creatingNewSession(session: LocationRequestSession) = Log.d(TAG, "new $session")

    fun removingListenerFromSession(session: LocationRequestSession) = Log.d(TAG, "leaving $session")
}
