/*
 * Exception whose message reports an unsubscribe failure, naming the event value and the error
 * text.
 */
package pl.norririo.library.coroutinePush.logger.exception

import pl.norririo.library.coroutinePush.event.PushEvent

class EventUnSubscribeException(pushEvent: PushEvent, errorMessage: String) :
    Throwable("Error \"$errorMessage\" while unsubscribing from ${pushEvent.value}")
