/*
 * Suspending contract for managing a device's push setup: registering or refreshing a token with a
 * locale, subscribing or unsubscribing events, and listing the subscribed events.
 */
package pl.norririo.library.coroutinePush.pushManager

import java.util.Locale

import pl.norririo.library.coroutinePush.event.EventSubscribeResult
import pl.norririo.library.coroutinePush.event.PushEvent
import pl.norririo.library.coroutinePush.networking.PushApiResponse

interface PushManager {
    suspend fun subscribeToEvent(
        pushEvent: PushEvent,
        token: String,
        force: Boolean = false,
    ): EventSubscribeResult

    /**
     * Takes a Locale, whereas PushNetworking expects a language string.
     */
    suspend fun register(token: String, locale: Locale): PushApiResponse
    suspend fun refreshToken(token: String, locale: Locale): PushApiResponse
    suspend fun unsubscribeEvent(pushEvent: PushEvent, token: String): PushApiResponse
    suspend fun getSubscribedEvents(): List<PushEvent>
}
