/*
 * Contract for storing a push token and checking whether one exists.
 */
package pl.norririo.library.coroutinePush.token

interface PushTokenMemory {
    val pushToken: String
    fun hasPushToken(): Boolean
    fun savePushToken(token: String)
}
