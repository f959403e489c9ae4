/*
 * A PushLogger that writes one line per event to standard output, each beginning "CoroutinePush:
 * ".
 */
package pl.norririo.library.coroutinePush.logger

import pl.norririo.library.coroutinePush.event.PushEvent
import pl.norririo.library.coroutinePush.pushMessage.PushMessage

/** Prints every push event to standard output. */
class ConsolePushLogger : PushLogger {
    /**
     * println writes to System.out, which Android routes to logcat.
     */
    private fun log(text: String) = println("CoroutinePush: $text")

    override fun logNewToken(token: String) = log("new token $token")
    override fun logPushReceived(message: PushMessage) = log("received $message")
    override fun logTokenRefreshed(token: String) = log("token refreshed $token")
    override fun logSubscriberRegistered(token: String) = log("registered $token")
    /**
     * Prints the throwable's toString, so its type and message but no stack trace.
     */
    override fun logError(throwable: Throwable) = log("error $throwable")
    /**
     * A forced subscription adds a suffix, as in "subscribed to dev (forced)".
     */
    override fun logEventSubscribed(pushEvent: PushEvent, force: Boolean) =
        log("subscribed to ${pushEvent.value}${if (force) " (forced)" else ""}")
    override fun logEventAlreadySubscribed(pushEvent: PushEvent) = log("already subscribed to ${pushEvent.value}")
    override fun logEventUnsubscribed(pushEvent: PushEvent) = log("unsubscribed from ${pushEvent.value}")
}
