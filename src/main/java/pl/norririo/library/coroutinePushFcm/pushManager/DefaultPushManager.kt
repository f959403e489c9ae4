/*
 * Keeps a local record of subscribed push events in step with the server: each call goes to
 * PushNetworking, and the subscribe or unsubscribe result decides whether PushEventMemory gains or
 * loses the event. Token refresh and registration send only the locale's language code, and the
 * subscribed list is read from memory without a network call.
 */
package pl.norririo.library.coroutinePushFcm.pushManager

import java.util.Locale

import pl.norririo.library.coroutinePush.event.EventSubscribeResult
import pl.norririo.library.coroutinePush.event.PushEvent
import pl.norririo.library.coroutinePush.event.PushEventMemory
import pl.norririo.library.coroutinePush.networking.PushApiResponse
import pl.norririo.library.coroutinePush.networking.PushNetworking
import pl.norririo.library.coroutinePush.pushManager.PushManager

open class DefaultPushManager(
    val pushNetworking: PushNetworking,
    val pushEventMemory: PushEventMemory,
) : PushManager {

    override suspend fun getSubscribedEvents(): List<PushEvent> {
        return pushEventMemory.getEvents()
    }

    override suspend fun refreshToken(token: String, locale: Locale): PushApiResponse {
        return pushNetworking.ping(token, locale.language)
    }

    override suspend fun register(token: String, locale: Locale): PushApiResponse {
        return pushNetworking.register(token, locale.language)
    }

    override suspend fun subscribeToEvent(
        pushEvent: PushEvent,
        token: String,
        force: Boolean
    ): EventSubscribeResult {
        // A request goes out when the event isn't stored or force is true; for example, a stored
        // event with force false returns NotNeeded and makes no network call.
        val eventSubscribed = pushEventMemory.hasEvent(pushEvent)
        val shouldSubscribe = eventSubscribed.not() || force
        if (shouldSubscribe.not()) return EventSubscribeResult.NotNeeded
        val response = pushNetworking.subscribe(token, pushEvent.value)
        if (response == PushApiResponse.Success) {
            pushEventMemory.putEvent(pushEvent)
        } else {
            // A failed subscribe also clears the stored event, so a forced retry that fails leaves
            // no stale entry.
            pushEventMemory.removeEvent(pushEvent)
        }
        return EventSubscribeResult.fromPushApiResponse(response)
    }

    override suspend fun unsubscribeEvent(pushEvent: PushEvent, token: String): PushApiResponse {
        val response = pushNetworking.unsubscribe(token, pushEvent.value)
        if (response == PushApiResponse.Success) {
            pushEventMemory.removeEvent(pushEvent)
        }
        return response
    }
}
