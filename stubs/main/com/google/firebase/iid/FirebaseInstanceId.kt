// Stand-in for Firebase Instance ID (firebase-iid, package replaced whole): the real one needs an
// initialised FirebaseApp and Google's servers to hand out a token. Here a run or test hands the
// token in; without one the task fails, as the real one does offline. The task is a real
// play-services Task, so its listeners run on the main thread.
package com.google.firebase.iid

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException

class FirebaseInstanceId private constructor() {
    /** The device's push token, or null when none was handed in. */
    @Volatile
    var token: String? = null

    val instanceId: Task<InstanceIdResult>
        get() = token?.let { Tasks.forResult(InstanceIdResult(it)) }
            ?: Tasks.forException(IOException("No push token was handed in"))

    companion object {
        private val instance = FirebaseInstanceId()

        @JvmStatic
        fun getInstance(): FirebaseInstanceId = instance
    }
}

class InstanceIdResult(val token: String)
