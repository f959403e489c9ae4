package com.github.alvezo.coroutineLocation.session

import android.content.Context

object SessionManager {
    /** Set by the application before any location or permission call. */
    lateinit var appContext: Context
}
