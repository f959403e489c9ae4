/*
 * The outcome of subscribing to a push event. It is mapped from the networking layer's
 * PushApiResponse or set directly.
 */
package pl.norririo.library.coroutinePush.event

import pl.norririo.library.coroutinePush.networking.PushApiResponse

sealed class EventSubscribeResult {
    object Success : EventSubscribeResult()
    /**
     * Failure carries the thrown error; ServerError carries the body the server answered with.
     */
    class Failure(val throwable: Throwable) : EventSubscribeResult()
    class ServerError(val errorBody: String) : EventSubscribeResult()

    /** Already subscribed: no request was sent. */
    object NotNeeded : EventSubscribeResult()

    /**
     * Only Success counts; NotNeeded gives false.
     */
    val isSuccess: Boolean get() = this is Success

    companion object {
        /**
         * Never yields NotNeeded.
         */
        fun fromPushApiResponse(response: PushApiResponse): EventSubscribeResult = when (response) {
            PushApiResponse.Success -> Success
            is PushApiResponse.Failure -> Failure(response.throwable)
            is PushApiResponse.ServerError -> ServerError(response.errorBody)
        }
    }
}
