/*
 * Tests the FCM push library against a local HttpServer. Each request is recorded as its path plus
 * its decoded body, and is answered with the current `answer`. Listener callbacks and logged
 * errors go into `events`, so a test checks both what was sent and what the app was told. The
 * resources run with the "pl" qualifier while the library's language provider says German, so each
 * request shows which locale reached it.
 */
package pl.norririo.library.coroutinePushFcm

import android.content.Intent
import android.os.Looper
import com.google.firebase.iid.FirebaseInstanceId
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.SECONDS
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.library.coroutinePush.listener.PushListener
import pl.norririo.library.coroutinePush.logger.ConsolePushLogger
import pl.norririo.library.coroutinePush.logger.PushLogger
import pl.norririo.library.coroutinePush.logger.exception.RegisterException
import pl.norririo.library.coroutinePush.pushManager.PushManager
import pl.norririo.library.coroutinePush.pushMessage.PushMessage
import pl.norririo.library.coroutinePushFcm.refresh.PushRefreshManager
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "pl")
class CoroutinePushTest {
    private val requests = LinkedBlockingQueue<String>()
    private val events = LinkedBlockingQueue<Any>()
    /**
     * Changed on the test thread and read on the server's handler thread.
     */
    @Volatile
    private var answer = 200 to """{"success": 1}"""
    /**
     * Port 0 lets the system pick a free port, which setUp reads back from server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests += exchange.requestURI.path + " " + URLDecoder.decode(exchange.requestBody.reader().readText(), "UTF-8")
            val body = answer.second.toByteArray()
            exchange.sendResponseHeaders(answer.first, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    @Before
    fun setUp() {
        stopKoin() // the library alone, without the app's graph
        val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1:${server.address.port}/").build()
        val listener = object : PushListener {
            override fun onRegistered(token: String, pushManager: PushManager) {}
            override fun onTokenRefreshed(token: String, pushManager: PushManager) { events += "refreshed" }
            override fun onPushReceived(message: PushMessage) { events += message }
        }
        // All logging goes to ConsolePushLogger except errors, which are captured as events.
        val logger = object : PushLogger by ConsolePushLogger() {
            override fun logError(throwable: Throwable) { events += throwable }
        }
        // The language provider returns German; the registration test shows it is not the one used
        // there.
        CoroutinePush.initialize(retrofit, listener, "push/api", { Locale("de") }, logger, subscribeToDev = false)
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop(0)
        // Clears the token the refresh test sets, so it does not carry into other tests.
        FirebaseInstanceId.getInstance().token = null
    }

    @Test
    fun newTokenIsRegisteredWithTheServiceLocaleThenTheDefaultEventSubscribed() {
        // Starting the service with a "token" extra is taken as a new token arriving.
        Robolectric.buildService(FirebaseService::class.java, Intent().putExtra("token", "tok")).create().startCommand(0, 1)

        // Registration sends lang=pl, from the "pl" configuration rather than the provider's "de";
        // the subscription to the broadcast event follows it.
        assertEquals("/push/api/register token=tok&lang=pl&proto=fcm_android", requests.poll(5, SECONDS))
        assertEquals("/push/api/subscribe token=tok&event=broadcast", requests.poll(5, SECONDS))
    }

    @Test
    fun receivedMessageReachesTheListener() {
        // The message has no body extra.
        val intent = Intent().putExtra("title", "Snow").putExtra("url", "https://example.org/x")
        Robolectric.buildService(FirebaseService::class.java, intent).create().startCommand(0, 1)

        val message = events.single() as PushMessage
        assertEquals("Snow", message.title)
        // The missing body reads as an empty string.
        assertEquals("", message.body)
        assertEquals("https://example.org/x", message.data.url)
    }

    @Test
    fun refreshAnsweredWithServerErrorIsLoggedAndNotReported() {
        // The server now fails with status 500 and the body "down".
        answer = 500 to "down"
        FirebaseInstanceId.getInstance().token = "tok"

        // This refresh manager has its own language provider, hence lang=de in the ping.
        PushRefreshManager().apply { languageProvider = { Locale("de") } }.onResume()
        // the token task calls back on the main looper, which this test thread runs
        var error: Any? = null
        // Waits up to 500 rounds of about 10 ms; `continue` keeps looping until the first event
        // arrives.
        for (i in 1..500) {
            shadowOf(Looper.getMainLooper()).idle()
            error = events.poll(10, MILLISECONDS) ?: continue
            break
        }

        assertEquals("/push/api/ping token=tok&lang=de", requests.poll())
        // The error is a RegisterException whose message ends with the server's body.
        assertTrue(error is RegisterException && (error as Throwable).message!!.endsWith("down"))
        // The failure produced only this one event: no "refreshed" callback and no second error.
        assertTrue(events.isEmpty())
    }
}
