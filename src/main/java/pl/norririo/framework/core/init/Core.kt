package pl.norririo.framework.core.init

import android.content.Context

/** The running app: its id and version, set first in onCreate, and its context. */
object Core {
    lateinit var APP_ID: String
    lateinit var APP_VERSION: String
    lateinit var appContext: Context
}
