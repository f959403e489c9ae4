package pl.norririo.library.coroutinePushFcm

import android.content.Context

/** Gives [CoroutinePush.initialize] the application context, before anyone could hand one in. */
object FcmPushInitializator {
    /** The running process's Application (ActivityThread.currentApplication, on devices and under Robolectric). */
    val appContext: Context
        get() = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
}
