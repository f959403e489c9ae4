/*
 * Wraps a DefaultPushManager so that the outcome of each push operation is written to a
 * PushLogger. Each override first runs the superclass call and only then inspects the finished
 * result. A when over the result logs success cases as specific events and logs a Failure through
 * its throwable. A ServerError is wrapped, with its error body, in an exception that names the
 * token or push event. The result goes back to the caller unchanged, so this class only adds
 * logging on top of the networking and event-memory behaviour.
 */
package pl.norririo.library.coroutinePushFcm.pushManager

import java.util.Locale
import pl.norririo.library.coroutinePush.event.EventSubscribeResult
import pl.norririo.library.coroutinePush.event.PushEvent
import pl.norririo.library.coroutinePush.event.PushEventMemory
import pl.norririo.library.coroutinePush.logger.PushLogger
import pl.norririo.library.coroutinePush.logger.exception.EventSubscribeException
import pl.norririo.library.coroutinePush.logger.exception.EventUnSubscribeException
import pl.norririo.library.coroutinePush.logger.exception.RegisterException
import pl.norririo.library.coroutinePush.networking.PushApiResponse
import pl.norririo.library.coroutinePush.networking.PushNetworking

open class LoggerPushManager(
    val pushLogger: PushLogger,
    pushNetworking: PushNetworking,
    pushEventMemory: PushEventMemory,
) : DefaultPushManager(pushNetworking, pushEventMemory) {
    /**
     * Delegates straight to the superclass; reading the subscribed event list produces no log
     * entry.
     */
    override suspend fun getSubscribedEvents(): List<PushEvent> {
        return super.getSubscribedEvents()
    }

    override suspend fun refreshToken(token: String, locale: Locale): PushApiResponse {
        // apply returns its receiver, so the caller gets the exact response the superclass
        // produced, after logging has run.
        return super.refreshToken(token, locale).apply {
            when (this) {
                PushApiResponse.Success -> {
                    pushLogger.logTokenRefreshed(token)
                }
                is PushApiResponse.Failure -> {
                    pushLogger.logError(throwable)
                }
                is PushApiResponse.ServerError -> {
                    // Server errors on token refresh are reported as a RegisterException, the same
                    // type used for registration, carrying the token and the server's error body.
                    pushLogger.logError(
                        RegisterException(
                            token = token,
                            errorBody
                        )
                    )
                }
            }
        }
    }

    override suspend fun register(token: String, locale: Locale): PushApiResponse {
        // Registration logs through the same three outcome branches as token refresh, but a
        // success is recorded as a registered subscriber rather than a refreshed token.
        return super.register(token, locale).apply {
            when (this) {
                PushApiResponse.Success -> {
                    pushLogger.logSubscriberRegistered(token)
                }
                is PushApiResponse.Failure -> {
                    pushLogger.logError(throwable)
                }
                is PushApiResponse.ServerError -> {
                    pushLogger.logError(
                        RegisterException(
                            token = token,
                            errorBody
                        )
                    )
                }
            }
        }
    }

    override suspend fun subscribeToEvent(
        pushEvent: PushEvent,
        token: String,
        force: Boolean
    ): EventSubscribeResult {
        // EventSubscribeResult has a fourth branch, NotNeeded, besides the three shared with
        // PushApiResponse; the force flag is passed to the superclass and also recorded on
        // success.
        return super.subscribeToEvent(pushEvent, token, force).apply {
            when (this) {
                EventSubscribeResult.Success -> {
                    pushLogger.logEventSubscribed(pushEvent, force)
                }
                is EventSubscribeResult.Failure -> {
                    pushLogger.logError(this.throwable)
                }
                is EventSubscribeResult.ServerError -> {
                    pushLogger.logError(
                        EventSubscribeException(
                            pushEvent = pushEvent,
                            errorBody
                        )
                    )
                }
                // When the superclass decides no subscription call is needed, this is logged as
                // already subscribed, not as an error.
                EventSubscribeResult.NotNeeded -> {
                    pushLogger.logEventAlreadySubscribed(pushEvent)
                }
            }
        }
    }

    override suspend fun unsubscribeEvent(pushEvent: PushEvent, token: String): PushApiResponse {
        return super.unsubscribeEvent(pushEvent, token).apply {
            when (this) {
                PushApiResponse.Success -> {
                    pushLogger.logEventUnsubscribed(pushEvent)
                }
                is PushApiResponse.Failure -> {
                    pushLogger.logError(throwable)
                }
                is PushApiResponse.ServerError -> {
                    // Unsubscribe server errors are tied to the push event rather than the token,
                    // because the exception records the event and error body.
                    pushLogger.logError(
                        EventUnSubscribeException(
                            pushEvent = pushEvent,
                            errorBody
                        )
                    )
                }
            }
        }
    }
}
