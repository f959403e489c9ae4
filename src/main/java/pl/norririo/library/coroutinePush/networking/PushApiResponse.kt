/*
 * Models a push API call's outcome as a success, a thrown failure, or a server error body.
 */
package pl.norririo.library.coroutinePush.networking

sealed class PushApiResponse {
    object Success : PushApiResponse()

    class Failure(val throwable: Throwable) :
        PushApiResponse()

    class ServerError(val errorBody: String) : PushApiResponse()

    fun isSuccess(): Boolean = this is Success
}
