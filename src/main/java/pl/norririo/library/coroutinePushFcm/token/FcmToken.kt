/*
 * Turns Firebase's callback-based instance-id task into one suspending call that returns Exists
 * with the token or Error with the cause. get suspends until a task listener resumes the
 * continuation. Failures while registering the listeners, or while reading the result, become
 * Error. A cancelled task cancels the waiting coroutine.
 */
package pl.norririo.library.coroutinePushFcm.token

import com.google.firebase.iid.FirebaseInstanceId
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

sealed class FcmToken {

    class Exists(
        val value: String,
    ): FcmToken()

    class Error(
        val throwable: Throwable
    ): FcmToken()

    companion object {
        suspend fun get(): FcmToken = suspendCancellableCoroutine { cont ->
            try {
                getTokenFromTask(cont)
            } catch (t: Throwable) {
                // Covers exceptions thrown synchronously while getting the instance or attaching
                // listeners.
                cont.resume(Error(t))
            }
        }

        /**
         * Gets push token of the device. Cancels the continuation when the
         * token task is cancelled.
         */
        private fun getTokenFromTask(cont: CancellableContinuation<FcmToken>) {
            FirebaseInstanceId.getInstance()
                .instanceId.addOnCanceledListener {
                    // The caller of get then receives a CancellationException instead of an
                    // FcmToken.
                    cont.cancel()
                }.addOnCompleteListener { task ->
                    try {
                        // task.result throws when the task failed; the catch below turns that into
                        // Error.
                        val token = task.result?.token
                        if(token != null) {
                            cont.resume(Exists(value = token))
                        } else {
                            cont.resume(Error(Throwable("Token wasn't found")))
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                        cont.resume(Error(t))
                    }
                }
        }
    }
}
