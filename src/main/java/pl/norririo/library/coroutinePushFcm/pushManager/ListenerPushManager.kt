/*
 * After the inherited call returns, each successful token refresh or registration is reported to a
 * PushListener along with this manager; any other response is returned unchanged and the listener
 * isn't called.
 */
package pl.norririo.library.coroutinePushFcm.pushManager

import java.util.Locale

import pl.norririo.library.coroutinePush.event.PushEventMemory
import pl.norririo.library.coroutinePush.listener.PushListener
import pl.norririo.library.coroutinePush.logger.PushLogger
import pl.norririo.library.coroutinePush.networking.PushApiResponse
import pl.norririo.library.coroutinePush.networking.PushNetworking

class ListenerPushManager(
    private val pushListener: PushListener,
    pushLogger: PushLogger,
    pushNetworking: PushNetworking,
    pushEventMemory: PushEventMemory
) : LoggerPushManager(pushLogger, pushNetworking, pushEventMemory) {
    override suspend fun refreshToken(token: String, locale: Locale): PushApiResponse {
        val result = super.refreshToken(token, locale)
        // The listener runs only after super has finished and the response is Success, so it
        // receives the token only once the server has accepted it.
        if (result is PushApiResponse.Success) pushListener.onTokenRefreshed(token, this)
        return result
    }

    override suspend fun register(token: String, locale: Locale): PushApiResponse {
        val result = super.register(token, locale)
        if (result is PushApiResponse.Success) pushListener.onRegistered(token, this)
        return result
    }
}
