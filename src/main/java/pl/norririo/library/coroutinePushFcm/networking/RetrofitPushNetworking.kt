/*
 * Implements PushNetworking by sending the token and its data through PushEventApi to paths under
 * pushEndPoint, such as "$pushEndPoint/register". Each method builds its Retrofit call, runs it
 * with the blocking execute() inside safeInvokeCall, and maps the Response with toApiResponse. A
 * 2xx body is parsed as ServerStatus. A nonzero success gives Success, and otherwise the result is
 * ServerError with the status's error text. A non-2xx response gives ServerError with the raw
 * error body. Any exception thrown along the way is returned as Failure instead of propagating.
 */
package pl.norririo.library.coroutinePushFcm.networking

import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.withContext

import okhttp3.ResponseBody

import pl.norririo.library.coroutinePush.networking.PushApiResponse
import pl.norririo.library.coroutinePush.networking.PushApiResponse.Failure
import pl.norririo.library.coroutinePush.networking.PushApiResponse.ServerError
import pl.norririo.library.coroutinePush.networking.PushApiResponse.Success
import pl.norririo.library.coroutinePush.networking.PushNetworking

import retrofit2.Response

class RetrofitPushNetworking(
    private val pushEventApi: PushEventApi,
    private val pushEndPoint: String
) : PushNetworking {
    override suspend fun register(token: String, lang: String, proto: String): PushApiResponse {
        return safeInvokeCall {
            val call = pushEventApi.register("$pushEndPoint/register", token, lang, proto)
            toApiResponse(call.execute())
        }
    }

    override suspend fun ping(token: String, lang: String): PushApiResponse {
        return safeInvokeCall {
            val call = pushEventApi.ping("$pushEndPoint/ping", token, lang)
            toApiResponse(call.execute())
        }
    }

    override suspend fun subscribe(token: String, event: String): PushApiResponse {
        val endpoint = "$pushEndPoint/subscribe"
        return safeInvokeCall {
            val call = pushEventApi.subscribe(endpoint, token, event)
            toApiResponse(call.execute())
        }
    }

    override suspend fun unsubscribe(token: String, event: String): PushApiResponse {
        val endpoint = "$pushEndPoint/unsubscribe"
        return safeInvokeCall {
            val call = pushEventApi.unsubscribe(endpoint, token, event)
            toApiResponse(call.execute())
        }
    }

    private fun toApiResponse(response: Response<ResponseBody>): PushApiResponse {
        if (response.isSuccessful) {
            // A null body throws here, and safeInvokeCall turns that into Failure.
            val json = response.body()?.string()!!
            val serverStatus = fromJson<ServerStatus>(json)
            return if (serverStatus.isOK()) {
                Success
            } else {
                // A non-OK status with no error text throws, so the result becomes Failure rather
                // than ServerError.
                val errorText = serverStatus.error!!
                ServerError(errorText)
            }
        } else {
            val errorBody = response.errorBody()?.string()!!
            return ServerError(errorBody)
        }
    }

    internal suspend fun safeInvokeCall(body: suspend () -> PushApiResponse): PushApiResponse {
        return try {
            // Running on IO keeps the blocking execute() off the caller's dispatcher.
            withContext(IO) {
                body()
            }
        } catch (e: Throwable) {
            Failure(e)
        }
    }
}
