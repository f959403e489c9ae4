package com.github.alvezo.coroutineLocation.session

import android.content.Context
import com.google.android.gms.location.LocationRequest

/** The sessions by request, so listeners of one request share one stream of updates. */
object SessionManager {
    private val sessions = mutableListOf<LocationRequestSession>()
    private var context: Context? = null

    /** Set by the application before any location or permission call; a new one drops the sessions of the old. */
    var appContext: Context
        get() = context!!
        set(value) {
            context = value
            synchronized(sessions) { sessions.clear() }
        }

    fun findSession(request: LocationRequest): LocationRequestSession? = synchronized(sessions) { sessions.find { it.request == request } }

    fun addSession(session: LocationRequestSession) = synchronized(sessions) { sessions.add(session) }
}
