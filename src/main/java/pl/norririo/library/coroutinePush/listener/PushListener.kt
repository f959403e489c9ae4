/*
 * Callbacks a push client receives: token registration, token refresh and incoming messages. The
 * first two also get the PushManager to act on.
 */
package pl.norririo.library.coroutinePush.listener

import pl.norririo.library.coroutinePush.pushManager.PushManager
import pl.norririo.library.coroutinePush.pushMessage.PushMessage

interface PushListener {
    /** The push server accepted [token]. */
    fun onRegistered(token: String, pushManager: PushManager)
    fun onTokenRefreshed(token: String, pushManager: PushManager)
    fun onPushReceived(message: PushMessage)
}
