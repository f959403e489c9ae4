/*
 * Drives the settings screen under Robolectric against a guide portal that GuidePortal fills into
 * a folder in the app cache and serves on the port of the guide.portal.url system property. Each
 * test first runs setUp, which fills and starts the portal and reports a connected Wi-Fi network,
 * and then calls launch to open AppActivity on the settings destination. The text and click
 * helpers reach views, scoped to a section when ids repeat. Checks, downloads and installs finish
 * off the main thread, so results are polled with await rather than read once. The portal and the
 * app language are shared by the whole process, so tearDown stops the one and resets the other to
 * English.
 */
package pl.norririo.treespot.featureSettings

import android.app.Application
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.switchmaterial.SwitchMaterial
import java.io.File
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import pl.norririo.framework.core.extensions.putServiceTask
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.treespot.featureSettings.map_area.MapAreaActivity
import pl.norririo.treespot.featureSettings.moduleConfiguration.SettingsSettings
import pl.norririo.treespot.featureWeather.WeatherActivity
import pl.norririo.treespot.karkonosze.R
import pl.norririo.treespot.karkonosze.navigation.AppActivity
import pl.norririo.treespot.karkonosze.navigation.putNavigationDestination
import pl.norririo.treespot.portal.GuidePortal

/** The settings screen as the app opens it, against the guide portal stand-in on this machine. */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Lazy, so cacheDir is read only when setUp first fills the portal.
     */
    private val root by lazy { File(context.cacheDir, "portal") }
    /**
     * URL throws if the property is unset, and port is -1 when the URL names no explicit port, so
     * the property must carry one.
     */
    private val port = URL(System.getProperty("guide.portal.url")).port
    /**
     * Set by launch and read again in tearDown, so every test must launch at least once.
     */
    private lateinit var activity: AppActivity

    @Before
    fun setUp() {
        // The folder is filled before the portal starts, so the first request already finds its
        // content.
        GuidePortal.fill(root, context)
        GuidePortal.start(root, port)
        // Wi-Fi by default, so downloads are allowed even with the over-Wi-Fi-only switch on; one
        // test changes to a mobile network later.
        network(ConnectivityManager.TYPE_WIFI)
    }

    @After
    fun tearDown() {
        GuidePortal.stop()
        // Undoes the language flag test, so the next test compares English strings.
        LanguageManager(activity).setLanguage(context, "en")
    }

    private fun launch() {
        // The navigation destination in the extras makes AppActivity open straight on the settings
        // fragment. Calling launch a second time builds a fresh activity, which is how a test
        // reads back a stored switch.
        val open = Intent(context, AppActivity::class.java).putExtras(Bundle().apply { putNavigationDestination(R.id.feature_settings) })
        // setup drives the activity through create, start and resume, so its views exist when this
        // returns.
        activity = Robolectric.buildActivity(AppActivity::class.java, open).setup().get()
    }

    private val navController get() = activity.findNavController(R.id.nav_host_container)

    /**
     * Replaces the active network of the shadow connectivity manager with a connected one of the
     * given type, for example TYPE_MOBILE.
     */
    private fun network(type: Int) = shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED))

    /**
     * Each round runs pending main-looper work before testing the condition, then sleeps 10 ms so
     * background threads can progress. After 500 rounds, about five seconds of sleep, it fails.
     */
    private fun await(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }

    /**
     * A parent of 0 searches the whole content view. Otherwise the search is scoped to that
     * parent, which is needed because the offline photos and maps sections reuse child ids such as
     * offline_status.
     */
    private fun text(id: Int, parent: Int = 0) = activity.findViewById<View>(parent.takeIf { it != 0 } ?: android.R.id.content)
        .findViewById<TextView>(id).text.toString()

    /**
     * Uses the same scoping as text; performClick runs the click listener at once on the test
     * thread.
     */
    private fun click(id: Int, parent: Int = 0) = activity.findViewById<View>(parent.takeIf { it != 0 } ?: android.R.id.content)
        .findViewById<View>(id).performClick()

    /** A download or delete may be changing the folder while it is counted. */
    private fun files(type: FileType) = runCatching { TreespotApplication.fileSettings.getFileProvider(type).walk().count { it.isFile } }.getOrDefault(-1)

    @Test
    fun anUpdateInstallsThePortalsNewerDatabase() {
        // Edits a translated name in the portal's copy of the database, so the portal's content
        // differs from the installed one and the screen is expected to offer an update.
        SQLiteDatabase.openDatabase(File(root, "database/guide.db").path, null, SQLiteDatabase.OPEN_READWRITE).use {
            it.execSQL("UPDATE item_translation SET name = ? WHERE item_id = ? AND lang = ?", arrayOf("Renovated Hut", 1, "en"))
        }
        launch()
        await { text(R.id.database_status_text) == context.getString(R.string.settings_database_update_available) }

        click(R.id.database_update)

        await { text(R.id.database_status_text) == context.getString(R.string.settings_database_up_to_date) }
        // After the install, the app's current database must hold the edited name, which shows the
        // portal copy replaced the local one.
        val name = TreespotDatabaseManager.getCurrentDatabase().useDatabase { db ->
            db.rawQuery("SELECT name FROM item_translation WHERE item_id = 1 AND lang = 'en'", null).use { it.moveToFirst(); it.getString(0) }
        }
        assertEquals("Renovated Hut", name)
    }

    @Test
    fun aSilentPortalShowsAnErrorAndRetryChecksAgain() {
        // Stopping the portal before launch makes the first check fail, so the error view appears.
        GuidePortal.stop()
        launch()
        await { activity.findViewById<View>(R.id.database_error).visibility == View.VISIBLE }

        GuidePortal.start(root, port)
        click(R.id.database_retry)

        // With the portal back, retry reaches the same update-available state as a normal start
        // and hides the error view.
        await { text(R.id.database_status_text) == context.getString(R.string.settings_database_update_available) }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.database_error).visibility)
    }

    @Test
    fun offlinePhotosDownloadWithTheirSizeAndDelete() {
        launch()
        click(R.id.offline_download, R.id.offline_photos)
        await { text(R.id.offline_status, R.id.offline_photos).startsWith("Downloaded: ") }
        // The download must leave seven photo files; files gives -1 rather than failing if the
        // folder changes while it is walked.
        assertEquals(7, files(FileType.PHOTO))

        click(R.id.offline_delete, R.id.offline_photos)

        await { text(R.id.offline_status, R.id.offline_photos) == context.getString(R.string.settings_not_downloaded) }
        assertEquals(0, files(FileType.PHOTO))
    }

    @Test
    fun overWifiOnlyIsKeptAndStopsDownloadsOnAMobileNetwork() {
        launch()
        // Turns on the over-Wi-Fi-only switch; the relaunch below must show it checked again from
        // the stored setting.
        click(R.id.over_wifi)
        launch()
        assertTrue(activity.findViewById<SwitchMaterial>(R.id.over_wifi).isChecked)
        network(ConnectivityManager.TYPE_MOBILE)

        click(R.id.offline_download, R.id.offline_photos)
        // On a mobile network the screen refuses the download at once with a toast.
        assertEquals(context.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast())
        // Runs the photos task directly through the executor held by Koin, to check that the task
        // itself also stops on a mobile network and reports failure.
        GlobalContext.get().get<BackgroundTaskExecutor>().execute(Bundle().apply { putServiceTask(ServiceTask.PHOTOS, 0) })
        await { text(R.id.offline_status, R.id.offline_photos) == context.getString(R.string.settings_download_failed) }
        assertEquals(0, files(FileType.PHOTO))
        assertTrue(SynchronizationPreferences(context).synchronizeOverWifiOnly())
    }

    @Test
    fun anOfflineMapAreaIsPickedAndItsTilesDownloadedAndDeleted() {
        launch()
        click(R.id.offline_download, R.id.offline_maps)
        // For maps the download button starts MapAreaActivity instead of downloading. The picker
        // is built from that started intent, and the first row under its content view is clicked
        // to choose an area.
        val picker = Robolectric.buildActivity(MapAreaActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        (picker.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0).performClick()

        // The expected count comes from the first configured area's tiles across the min to max
        // offline zoom, and both the status text and the file count must equal it.
        val tiles = SettingsSettings.offlineMapAreas[0].tiles(SettingsSettings.minOfflineMapsZoom, SettingsSettings.maxOfflineMapsZoom).size
        await { text(R.id.offline_status, R.id.offline_maps).endsWith(context.getString(R.string.settings_map_tiles, tiles)) }
        assertEquals(tiles, files(FileType.MAP))

        click(R.id.offline_delete, R.id.offline_maps)
        // Both the tile files and the status are polled, because deletion and the status update
        // may finish at different moments.
        await { files(FileType.MAP) == 0 && text(R.id.offline_status, R.id.offline_maps) == context.getString(R.string.settings_not_downloaded) }
    }

    @Test
    fun aLanguageFlagChangesTheLanguageAndTheScreenFollows() {
        launch()
        click(R.id.language_pl)
        // The label must change to its Polish text with no new launch call, so the open screen
        // follows the language change.
        await { text(R.id.database_text) == "Baza przewodnika" }
        assertEquals("pl", LanguageManager.currentLocale.language)
    }

    @Test
    fun linksOpenTheirScreensAndTheVersionIsShown() {
        launch()
        assertEquals("Version: 3.0.0", text(R.id.application_version))
        click(R.id.accessibility_settings)
        // The accessibility link leaves the app through a system settings intent, not through
        // navigation.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        mapOf(R.id.accessibility_statement to R.id.accessibilityStatementFragment, R.id.about_app to R.id.aboutAppFragment,
            R.id.policy_privacy to R.id.policyPrivacyFragment).forEach { (link, destination) ->
            click(link)
            assertEquals(destination, navController.currentDestination?.id)
            // Popping back and idling returns to settings before the next link is clicked, so each
            // click finds its view.
            navController.popBackStack()
            shadowOf(Looper.getMainLooper()).idle()
        }

        // The weather screen is built as its own activity; a visible fragment container shows that
        // it hosts its fragment.
        val weather = Robolectric.buildActivity(WeatherActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, weather.findViewById<View>(R.id.fragment_container).visibility)
    }
}
