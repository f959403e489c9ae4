/*
 * Wraps a PushListener, passing each callback on to it before doing its own subscription work. On
 * registration, it first retries the subscriptions held in the event memory and then subscribes
 * the default events. On token refresh, it subscribes only the default events. Default
 * subscriptions are launched in the supplied scope and are not awaited.
 */
package pl.norririo.library.coroutinePushFcm.listener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import pl.norririo.library.coroutinePush.event.PushEvent
import pl.norririo.library.coroutinePush.event.PushEventMemory
import pl.norririo.library.coroutinePush.listener.PushListener
import pl.norririo.library.coroutinePush.pushManager.PushManager
import pl.norririo.library.coroutinePush.pushMessage.PushMessage

class InternalPushListener(
    private val listener: PushListener,
    private val defaultEvents: List<PushEvent>,
    internal val eventMemory: PushEventMemory,
    private val coroutineScope: CoroutineScope

) : PushListener {


    override fun onTokenRefreshed(token: String, pushManager: PushManager) {
        listener.onTokenRefreshed(token, pushManager)
        subscribeToDefaultEvents(pushManager, token)
    }

    override fun onPushReceived(message: PushMessage) {
        listener.onPushReceived(message)
    }

    override fun onRegistered(token: String, pushManager: PushManager) {
        listener.onRegistered(token, pushManager)

        // Both steps run in order in one coroutine, so the default subscriptions start only after
        // every stored retry has finished.
        coroutineScope.launch {
            resubscribeToEvents(pushManager, token)
            subscribeToDefaultEvents(pushManager, token)
        }
    }

    internal suspend fun resubscribeToEvents(pushManager: PushManager, token: String) {
        // The function returns only after all per-event launches complete, while the events
        // themselves are retried concurrently.
        coroutineScope {
            val pushEvents = eventMemory.getEvents()

            pushEvents.forEach {
                launch {
                    // An event leaves memory only when its subscription succeeds, so failed ones
                    // stay for the next registration.
                    if (pushManager.subscribeToEvent(it, token, true).isSuccess)
                        eventMemory.removeEvent(it)
                }
            }
        }
    }

    private fun subscribeToDefaultEvents(pushManager: PushManager, token: String) {
        defaultEvents.forEach { event ->
            subscribeToEvent(pushManager, event, token)
        }
    }

    private fun subscribeToEvent(pushManager: PushManager, event: PushEvent, token: String) {
        // Each default event gets its own coroutine; its result is not checked here.
        coroutineScope.launch {
            pushManager.subscribeToEvent(event, token)
        }
    }
}
