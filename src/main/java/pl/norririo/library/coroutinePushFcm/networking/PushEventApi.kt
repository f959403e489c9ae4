/*
 * Retrofit declarations for the push server. Each call POSTs a form body to the endpoint passed in
 * and returns the raw response body, leaving parsing and error handling to the caller.
 */
package pl.norririo.library.coroutinePushFcm.networking

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/** The push server's form-encoded POST calls; [url] is relative to the Retrofit base URL. */
interface PushEventApi {
    /**
     * Sends the token with its language and proto fields.
     */
    @FormUrlEncoded
    @POST
    fun register(
        @Url url: String,
        @Field("token") token: String,
        @Field("lang") lang: String,
        @Field("proto") proto: String
    ): Call<ResponseBody>

    /**
     * Sends the same token and language as register, without proto.
     */
    @FormUrlEncoded
    @POST
    fun ping(@Url url: String, @Field("token") token: String, @Field("lang") lang: String): Call<ResponseBody>

    /**
     * subscribe and unsubscribe both send the token with the event name.
     */
    @FormUrlEncoded
    @POST
    fun subscribe(@Url url: String, @Field("token") token: String, @Field("event") event: String): Call<ResponseBody>

    @FormUrlEncoded
    @POST
    fun unsubscribe(@Url url: String, @Field("token") token: String, @Field("event") event: String): Call<ResponseBody>
}
