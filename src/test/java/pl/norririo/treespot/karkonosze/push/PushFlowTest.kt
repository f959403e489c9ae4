/*
 * Runs push handling end to end. A local GuidePortal server is started before each test and
 * stopped after it. FirebaseService is built and fed an Intent as an incoming message. After
 * deliver() has waited, tests read the portal's recorded tokens and subscriptions, or the posted
 * notification. The notification's content intent is then replayed into IntroActivity to check
 * which screen it opens.
 */
package pl.norririo.treespot.karkonosze.push

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.iid.FirebaseInstanceId
import java.io.File
import java.net.URL
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.norririo.library.coroutinePushFcm.FirebaseService
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.karkonosze.R
import pl.norririo.treespot.karkonosze.navigation.getNavigationDestination
import pl.norririo.treespot.karkonosze.navigation.intro.IntroActivity
import pl.norririo.treespot.portal.GuidePortal

/** Push as the running app gets it, with the portal stand-in as the push service. */
@RunWith(RobolectricTestRunner::class)
class PushFlowTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() {
        // The port comes from the guide.portal.url system property. URL throws if that property is
        // not set.
        GuidePortal.start(File(app.filesDir, "portal"), URL(System.getProperty("guide.portal.url")).port)
    }

    @After
    fun tearDown() {
        GuidePortal.stop()
        // The cached instance token is cleared, so the next test starts without one.
        FirebaseInstanceId.getInstance().token = null
    }

    private fun deliver(intent: Intent) {
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(FirebaseService::class.java, intent).create().startCommand(0, 1)
        // A hundred rounds of 20 ms of virtual time and 10 ms of real sleep give the service's
        // background work at least 1 s of real time.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    @Test
    fun aNewTokenIsRegisteredAndSubscribedToBroadcasts() {
        deliver(Intent().putExtra("token", "tok"))
        // The portal maps the new token to the app's language, "en".
        assertEquals("en", GuidePortal.pushTokens["tok"])
        assertEquals(true, GuidePortal.pushSubscriptions["tok"]?.contains("broadcast"))
    }

    @Test
    fun aMessageAboutAnItemOpensItsDetailFromTheNotification() {
        deliver(Intent().putExtra("title", "Pass Run").putExtra("body", "Tomorrow").putExtra("url", "guide://item/1"))
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Pass Run", shadowOf(notification).contentTitle)

        // savedIntent is the Intent inside the notification's PendingIntent. It targets
        // IntroActivity, which forwards to the item's screen once built.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(IntroActivity::class.java.name, tap.component!!.className)
        Robolectric.buildActivity(IntroActivity::class.java, tap).setup()
        repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(10) }
        val opened = shadowOf(app as android.app.Application).nextStartedActivity.extras!!
        assertEquals(R.id.feature_place_detail, opened.getNavigationDestination())
        assertEquals(1, opened.getItemId()!!.rawValue)
    }
}
