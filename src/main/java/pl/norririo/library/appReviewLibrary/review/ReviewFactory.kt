/*
 * Decides when to ask the user for a review, and reports the answer to the review server. The
 * factory keeps the configuration and takes a Context from Koin. Each AppReview it creates works
 * on one preferences file, holding the happy-session count and whether the user has answered.
 * applicationStarted raises the count after the configured delay, and postpone resets it. answer
 * marks the user as done and, outside develop builds, POSTs the answer as a form.
 */
package pl.norririo.library.appReviewLibrary.review

import android.content.Context
import android.content.SharedPreferences
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norririo.library.appReviewLibrary.initialization.HappySessionConfig

class ReviewFactory internal constructor(
    private val config: HappySessionConfig,
    private val url: String,
    private val appId: String,
    private val appVersion: String,
    private val isDevelop: Boolean
) : KoinComponent {

    private val context: Context by inject()

    /**
     * Every AppReview uses the same "app_review" file, so counts carry across instances and
     * launches.
     */
    fun create() = AppReview(context.getSharedPreferences("app_review", Context.MODE_PRIVATE))

    inner class AppReview internal constructor(private val preferences: SharedPreferences) {

        private var happySessions: Int
            get() = preferences.getInt(HAPPY_SESSIONS, 0)
            set(value) = preferences.edit().putInt(HAPPY_SESSIONS, value).apply()

        private val answered get() = preferences.getBoolean(ANSWERED, false)

        // For example, with sessions 3 the question comes once the count reaches 3, and keeps
        // coming until it is answered.
        val shouldAskForReview: Boolean get() = !answered && happySessions >= config.sessions

        /** Counts this session as a happy one once it has lasted long enough. */
        suspend fun applicationStarted() {
            // If the coroutine is cancelled before the delay ends, this session is not counted.
            delay(config.minDuration)
            happySessions++
        }

        /** The user rated the app or refused for good: nothing is asked again. */
        suspend fun answer(rated: Boolean) {
            preferences.edit().putBoolean(ANSWERED, true).apply()
            if (!isDevelop) send(rated)
        }

        /** The user put it off: the sessions are counted afresh. */
        fun postpone() {
            happySessions = 0
        }

        private suspend fun send(rated: Boolean) = withContext(Dispatchers.IO) {
            // Any network or I/O failure is caught and dropped, and the answer stays recorded
            // locally.
            runCatching {
                val body = listOf("app_id" to appId, "app_version" to appVersion, "rated" to rated.toString())
                    .joinToString("&") { (key, value) -> "$key=${URLEncoder.encode(value, "UTF-8")}" }
                (URL(url).openConnection() as HttpURLConnection).run {
                    requestMethod = "POST"
                    doOutput = true
                    outputStream.use { it.write(body.toByteArray()) }
                    // Reading the response code completes the exchange before the connection is
                    // closed; the code is not used further.
                    responseCode.also { disconnect() }
                }
            }
        }
    }

    private companion object {
        const val HAPPY_SESSIONS = "happy_sessions"
        const val ANSWERED = "answered"
    }
}
