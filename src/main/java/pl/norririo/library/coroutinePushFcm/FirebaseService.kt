/*
 * Bridges Firebase Cloud Messaging callbacks to the push library's listener, token memory, manager
 * and logger. A new token is logged at once, then saved and registered with the device locale in a
 * GlobalScope coroutine, so the callback returns without waiting. Each incoming message is
 * converted to a PushMessage, passed to the listener, then logged.
 */
package pl.norririo.library.coroutinePushFcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import pl.norririo.library.coroutinePush.listener.PushListener
import pl.norririo.library.coroutinePush.logger.PushLogger
import pl.norririo.library.coroutinePush.pushManager.PushManager
import pl.norririo.library.coroutinePush.pushMessage.PushData
import pl.norririo.library.coroutinePush.pushMessage.PushMessage
import pl.norririo.library.coroutinePush.token.PushTokenMemory

class FirebaseService : FirebaseMessagingService() {

    /**
     * Resolved lazily from Koin on first use, so the Koin module must be loaded before Firebase
     * delivers a callback.
     */
    private val pushListener: PushListener by inject()
    private val pushTokenMemory: PushTokenMemory by inject()
    private val pushManager: PushManager by inject()
    private val pushLogger: PushLogger by inject()

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        pushLogger.logNewToken(token)
        GlobalScope.launch {
            pushTokenMemory.savePushToken(token)
            pushManager.register(token, resources.configuration.locale)
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        val pushMessage = message.toPushMessage()
        pushListener.onPushReceived(pushMessage)
        pushLogger.logPushReceived(pushMessage)
    }

    private fun RemoteMessage.toPushMessage(): PushMessage {
        // A message with no notification part gives a null title and an empty body, while the data
        // map is kept in PushData.
        return PushMessage(
            this.notification?.title,
            this.notification?.body.orEmpty(),
            PushData(data)
        )
    }
}
