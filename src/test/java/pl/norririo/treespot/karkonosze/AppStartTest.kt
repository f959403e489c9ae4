/*
 * Boots IntroActivity under Robolectric and checks what a user meets first: the home fragment,
 * where each home tile leads, the language switch, the review prompt and QR scanning. Every test
 * starts a fresh activity through start(), which builds it, runs setup() and then drains the main
 * looper with idle(). A tile tap is read back as the next Intent the shadow application recorded.
 * Each open() therefore consumes one started activity, and the assertions must follow the order of
 * the taps.
 */
package pl.norririo.treespot.karkonosze

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import java.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pl.norririo.framework.core.qr.QrCamera
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.library.appReviewLibrary.initialization.HappySessionConfig
import pl.norririo.library.appReviewLibrary.review.ReviewFactory
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.extensions.getCategoryType
import pl.norririo.framework.guide.extensions.getCategoryId
import pl.norririo.treespot.karkonosze.navigation.getNavigationDestination
import pl.norririo.treespot.karkonosze.navigation.intro.IntroActivity
import pl.norririo.treespot.karkonosze.ui.home.HomeFragment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /**
     * setup() takes the activity through create, start and resume. idle() afterwards runs the work
     * posted to the main looper during startup, so the views are filled before a test reads them.
     */
    private fun start() = Robolectric.buildActivity(IntroActivity::class.java).setup().get().also { idle() }

    /**
     * Ten steps of 50 ms move the paused main looper 500 ms forward in virtual time and run every
     * delayed post due in that window. A post delayed by more than 500 ms is still pending
     * afterwards.
     */
    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    private fun IntroActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Taps a home tile and returns the screen it asked for. */
    private fun IntroActivity.open(id: Int): Intent {
        findViewById<android.view.View>(id).performClick()
        idle()
        // nextStartedActivity removes and returns the oldest recorded start, or null when nothing
        // was started. A tap that starts nothing therefore fails at the caller's !! on the extras.
        return shadowOf(application).nextStartedActivity
    }

    @Test
    fun startsToTheHomeScreen() {
        val intro = start()
        assertTrue(intro.supportFragmentManager.findFragmentById(R.id.fragment_container) is HomeFragment)
        assertEquals("Places", intro.text(R.id.intro_places))
    }

    @Test
    fun homeTilesOpenTheirScreens() {
        val intro = start()
        val places = intro.open(R.id.intro_places).extras!!
        // Destination and category type are paired, so a single assertion compares both.
        assertEquals(R.id.feature_categories to CategoryType.PLACE, places.getNavigationDestination() to places.getCategoryType())
        val informations = intro.open(R.id.intro_informations).extras!!
        assertEquals(80, informations.getCategoryId())
        assertEquals(CategoryType.TRIP, intro.open(R.id.intro_trips).extras!!.getCategoryType())
        assertEquals(CategoryType.EVENT, intro.open(R.id.intro_events).extras!!.getCategoryType())
        assertEquals(R.id.feature_settings, intro.open(R.id.intro_settings).extras!!.getNavigationDestination())
        assertEquals(R.id.feature_favourites, intro.open(R.id.intro_planner).extras!!.getNavigationDestination())
        assertEquals(R.id.aboutAppFragment, intro.open(R.id.intro_about).extras!!.getNavigationDestination())
        // The weather and map tiles start their own activities, so the component's class name is
        // checked instead of the extras.
        assertTrue(intro.open(R.id.intro_weather).component!!.className.endsWith("WeatherActivity"))
        assertTrue(intro.open(R.id.intro_map).component!!.className.endsWith("CumulativeMapFeatureActivity"))
    }

    @Test
    fun theLanguageDialogChangesTheLanguageOfTheHomeScreen() {
        val intro = start()
        intro.findViewById<ImageView>(R.id.intro_language).performClick()
        idle()
        // The language picker is the latest shown dialog. Tapping its German flag must switch
        // LanguageManager's locale, re-render the tile text and swap the flag drawable.
        ShadowDialog.getLatestDialog().findViewById<ImageView>(R.id.language_de).performClick()
        idle()
        assertEquals("de", LanguageManager.currentLocale.language)
        assertEquals("Orte", intro.text(R.id.intro_places))
        val flag = intro.findViewById<ImageView>(R.id.intro_language).drawable
        assertEquals(R.drawable.flag_de, shadowOf(flag).createdFromResId)
    }

    @Test
    fun theReviewDialogAppearsAfterEnoughHappySessions() {
        val review = ReviewFactory(HappySessionConfig(2, 1.milliseconds), "http://127.0.0.1:1/", "app", "3.0.0", true).create()
        // runBlocking lets both applicationStarted calls finish before the activity is built, so
        // the recorded sessions are in place when start() resumes it.
        runBlocking { repeat(2) { review.applicationStarted() } }

        start()
        assertTrue(ShadowDialog.getLatestDialog() is AlertDialog)
    }

    @Test
    fun aScannedCodeOpensItsItemOrSaysWhatWentWrong() {
        val intro = start()
        // Sets the code QrCamera reports next and opens the scanner. It then waits 20 rounds, each
        // one looper idle plus 10 ms of real sleep, so work on other threads can post back. It
        // returns the started Intent, or null when nothing was started.
        fun scan(code: String): Intent? {
            QrCamera.nextCode = code
            intro.openQrCodes()
            repeat(20) { idle(); Thread.sleep(10) }
            return shadowOf(intro.application).nextStartedActivity
        }
        // Without the CAMERA permission a scan starts nothing, and only a toast asks for the
        // camera.
        assertEquals(null, scan("guide://item/203"))
        assertEquals(intro.getString(R.string.msg_require_camera), ShadowToast.getTextOfLatestToast())

        // With the permission granted, an item link resolves to a navigation destination, and an
        // https link is passed through as the Intent's data.
        shadowOf(intro.application).grantPermissions(Manifest.permission.CAMERA)
        assertEquals(R.id.feature_event_detail, scan("guide://item/203")!!.extras!!.getNavigationDestination())
        assertEquals(Uri.parse("https://example.org/"), scan("https://example.org/")!!.data)
        // The returned Intent is ignored here; only the generic error toast is checked.
        scan("no code of ours")
        assertEquals(intro.getString(R.string.error_occurred), ShadowToast.getTextOfLatestToast())
    }
}
