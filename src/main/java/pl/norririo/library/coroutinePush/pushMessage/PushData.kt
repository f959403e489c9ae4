/*
 * Read-only wrapper over a push message's string data map, exposing the url entry.
 */
package pl.norririo.library.coroutinePush.pushMessage

class PushData(private val map: Map<String, String>) {
    fun get(key: String): String? = map[key]
    val url: String? = map["url"]

    override fun toString(): String {
        return "$map"
    }
}
