/*
 * Receives the push library's events for an implementation to record: token changes, registration,
 * received messages, errors and changes to event subscriptions.
 */
package pl.norririo.library.coroutinePush.logger

import pl.norririo.library.coroutinePush.event.PushEvent
import pl.norririo.library.coroutinePush.pushMessage.PushMessage

interface PushLogger {
    fun logNewToken(token: String)
    fun logPushReceived(message: PushMessage)
    fun logTokenRefreshed(token: String)
    fun logSubscriberRegistered(token: String)
    fun logError(throwable: Throwable)
    fun logEventSubscribed(pushEvent: PushEvent, force: Boolean)
    fun logEventAlreadySubscribed(pushEvent: PushEvent)
    fun logEventUnsubscribed(pushEvent: PushEvent)
}
