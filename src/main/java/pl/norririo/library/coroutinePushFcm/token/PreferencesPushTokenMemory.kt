package pl.norririo.library.coroutinePushFcm.token

import android.content.Context
import pl.norririo.library.coroutinePush.token.PushTokenMemory

/** The last push token, in the SharedPreferences file "push_token_storage". */
class PreferencesPushTokenMemory(context: Context) : PushTokenMemory {
    private val key = "push_token"
    private val preferences = context.getSharedPreferences("push_token_storage", Context.MODE_PRIVATE)

    override val pushToken: String get() = preferences.getString(key, null).orEmpty()

    override fun hasPushToken(): Boolean = preferences.contains(key)

    override fun savePushToken(token: String) = preferences.edit().putString(key, token).apply()
}
