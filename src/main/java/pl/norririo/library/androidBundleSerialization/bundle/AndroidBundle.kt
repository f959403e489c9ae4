package pl.norririo.library.androidBundleSerialization.bundle

import android.os.Bundle
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.plus

/** Keeps @Serializable values in a Bundle as JSON; polymorphic subtypes must be installed first. */
class AndroidBundle {
    private var json: Json = Json

    fun install(module: SerializersModule) {
        json = Json(json) { serializersModule += module }
    }

    fun <T> save(bundle: Bundle, key: String, serializer: KSerializer<T>, value: T) =
        bundle.putString(key, json.encodeToString(serializer, value))

    /** Null when the bundle holds nothing under key. */
    fun <T> restore(bundle: Bundle, key: String, serializer: KSerializer<T>): T? =
        bundle.getString(key)?.let { json.decodeFromString(serializer, it) }
}
