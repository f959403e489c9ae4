/*
 * Exception whose message names the failed subscription's event value and the error text.
 */
package pl.norririo.library.coroutinePush.logger.exception

import pl.norririo.library.coroutinePush.event.PushEvent

class EventSubscribeException(pushEvent: PushEvent, errorMessage: String) : Throwable("Error \"$errorMessage\" while subscribing to ${pushEvent.value}")
