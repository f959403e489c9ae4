/*
 * Suspending contract for the push backend, where registering, pinging and event subscription
 * changes each return a PushApiResponse.
 */
package pl.norririo.library.coroutinePush.networking

interface PushNetworking {
    /**
     * When callers omit proto, it defaults to fcm_android.
     */
    suspend fun register(token: String, lang: String, proto: String = "fcm_android"): PushApiResponse
    suspend fun ping(
        token: String,
        lang: String
    ): PushApiResponse

    suspend fun subscribe(
        token: String,
        event: String
    ): PushApiResponse

    suspend fun unsubscribe(
        token: String,
        event: String
    ): PushApiResponse
}
