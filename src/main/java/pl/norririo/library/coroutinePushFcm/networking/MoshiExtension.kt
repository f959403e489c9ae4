/*
 * Parses JSON into T with a new reflection-based Kotlin Moshi adapter, and throws if the result is
 * null.
 */
package pl.norririo.library.coroutinePushFcm.networking

import com.squareup.moshi.Moshi

inline fun <reified T> fromJson(json: String): T {
    return Moshi.Builder()
        .add(com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory())
        .build()
        .adapter(T::class.java)
        .fromJson(json)!!
}
