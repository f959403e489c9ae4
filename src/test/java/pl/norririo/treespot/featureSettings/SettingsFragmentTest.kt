package pl.norririo.treespot.featureSettings

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ImageButton
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.switchmaterial.SwitchMaterial
import java.io.File
import java.lang.reflect.Proxy
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.core.extensions.putServiceTask
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileSettings
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.featureSettings.map_area.MapAreaActivity
import pl.norririo.treespot.featureSettings.moduleConfiguration.SettingsSettings
import pl.norririo.treespot.featureWeather.WeatherActivity
import pl.norririo.treespot.karkonosze.service.ServiceModule
import pl.norririo.treespot.portal.GuidePortal
import retrofit2.Retrofit

/** The settings screen in a plain host, against the guide portal stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val root by lazy { File(context.cacheDir, "portal") }
    private val port = ServerSocket(0).use { it.localPort }
    private lateinit var activity: HostActivity

    @Before
    fun setUp() {
        Core.APP_VERSION = "3.0.0"
        TreespotDatabaseManager.initialize(context)
        TreespotApplication.fileSettings = FileSettings { File(context.filesDir, it.name).apply { mkdirs() } }
        GuidePortal.fill(root, context)
        val url = GuidePortal.start(root, port)
        stopKoin() // this screen's own graph, on the test's portal
        startKoin {
            androidContext(context)
            modules(SettingsModule(), ServiceModule(), module { single { Retrofit.Builder().baseUrl(url).build() } })
        }
        network(ConnectivityManager.TYPE_WIFI)
    }

    @After
    fun tearDown() {
        GuidePortal.stop()
        stopKoin()
        LanguageManager(activity).setLanguage(context, "en")
    }

    private fun launch() {
        activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    }

    private fun network(type: Int) = shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED))

    private fun await(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }

    private fun text(id: Int, parent: Int = 0) = activity.findViewById<View>(parent.takeIf { it != 0 } ?: android.R.id.content)
        .findViewById<TextView>(id).text.toString()

    private fun click(id: Int, parent: Int = 0) = activity.findViewById<View>(parent.takeIf { it != 0 } ?: android.R.id.content)
        .findViewById<View>(id).performClick()

    private fun files(type: String) = File(context.filesDir, type).walk().count { it.isFile }

    @Test
    fun anUpdateInstallsThePortalsNewerDatabase() {
        SQLiteDatabase.openDatabase(File(root, "database/guide.db").path, null, SQLiteDatabase.OPEN_READWRITE).use {
            it.execSQL("UPDATE item_translation SET name = ? WHERE item_id = ? AND lang = ?", arrayOf("Renovated Hut", 1, "en"))
        }
        launch()
        await { text(R.id.database_status_text) == context.getString(R.string.settings_database_update_available) }

        click(R.id.database_update)

        await { text(R.id.database_status_text) == context.getString(R.string.settings_database_up_to_date) }
        val name = TreespotDatabaseManager.getCurrentDatabase().useDatabase { db ->
            db.rawQuery("SELECT name FROM item_translation WHERE item_id = 1 AND lang = 'en'", null).use { it.moveToFirst(); it.getString(0) }
        }
        assertEquals("Renovated Hut", name)
    }

    @Test
    fun aSilentPortalShowsAnErrorAndRetryChecksAgain() {
        GuidePortal.stop()
        launch()
        await { activity.findViewById<View>(R.id.database_error).visibility == View.VISIBLE }

        GuidePortal.start(root, port)
        click(R.id.database_retry)

        await { text(R.id.database_status_text) == context.getString(R.string.settings_database_update_available) }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.database_error).visibility)
    }

    @Test
    fun offlinePhotosDownloadWithTheirSizeAndDelete() {
        launch()
        click(R.id.offline_download, R.id.offline_photos)
        await { text(R.id.offline_status, R.id.offline_photos).startsWith("Downloaded: ") }
        assertEquals(7, files("PHOTO"))

        click(R.id.offline_delete, R.id.offline_photos)

        await { text(R.id.offline_status, R.id.offline_photos) == context.getString(R.string.settings_not_downloaded) }
        assertEquals(0, files("PHOTO"))
    }

    @Test
    fun overWifiOnlyIsKeptAndStopsDownloadsOnAMobileNetwork() {
        launch()
        click(R.id.over_wifi)
        launch()
        assertTrue(activity.findViewById<SwitchMaterial>(R.id.over_wifi).isChecked)
        network(ConnectivityManager.TYPE_MOBILE)

        click(R.id.offline_download, R.id.offline_photos)
        assertEquals(context.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast())
        GlobalContext.get().get<BackgroundTaskExecutor>().execute(Bundle().apply { putServiceTask(ServiceTask.PHOTOS, 0) })
        await { text(R.id.offline_status, R.id.offline_photos) == context.getString(R.string.settings_download_failed) }
        assertEquals(0, files("PHOTO"))
        assertTrue(SynchronizationPreferences(context).synchronizeOverWifiOnly())
    }

    @Test
    fun anOfflineMapAreaIsPickedAndItsTilesDownloadedAndDeleted() {
        launch()
        click(R.id.offline_download, R.id.offline_maps)
        val picker = Robolectric.buildActivity(MapAreaActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        (picker.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0).performClick()

        val tiles = SettingsSettings.offlineMapAreas[0].tiles(SettingsSettings.minOfflineMapsZoom, SettingsSettings.maxOfflineMapsZoom).size
        await { text(R.id.offline_status, R.id.offline_maps).endsWith(context.getString(R.string.settings_map_tiles, tiles)) }
        assertEquals(tiles, files("MAP"))

        click(R.id.offline_delete, R.id.offline_maps)
        await { files("MAP") == 0 && text(R.id.offline_status, R.id.offline_maps) == context.getString(R.string.settings_not_downloaded) }
    }

    @Test
    fun aLanguageFlagChangesTheLanguageAndTheScreenFollows() {
        launch()
        click(R.id.language_pl)
        await { text(R.id.database_text) == "Baza przewodnika" }
        assertEquals("pl", LanguageManager.currentLocale.language)
    }

    @Test
    fun linksOpenTheirScreensAndTheVersionIsShown() {
        launch()
        assertEquals("Version: 3.0.0", text(R.id.application_version))
        click(R.id.accessibility_settings)
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        listOf(R.id.accessibility_statement, R.id.about_app, R.id.policy_privacy).forEach { click(it) }
        val bar = activity.findViewById<BottomAppBar>(R.id.bottom_app_bar)
        (0 until bar.childCount).map(bar::getChildAt).filterIsInstance<ImageButton>().single().performClick()
        assertEquals(listOf("openAccessibilityStatement", "openAboutApp", "openPolicyPrivacy", "openMenu"), activity.calls)

        val weather = Robolectric.buildActivity(WeatherActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, weather.findViewById<View>(R.id.fragment_container).visibility)
    }
}

/** A host like the app's hub: the settings destination in a navigation host; records what it is asked to open. */
class HostActivity : AppCompatActivity(), AppNavigationProvider, DrawerMenuView {
    val calls = mutableListOf<String>()
    override val appNavigation = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppNavigation::class.java)) { _, method, _ ->
        calls += method.name
        null
    } as AppNavigation

    override fun openMenu() {
        calls += "openMenu"
    }

    override fun closeMenu() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        super.onCreate(savedInstanceState)
        val host = NavHostFragment()
        supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        host.navController.graph = host.navController.createGraph(startDestination = R.id.feature_settings) {
            fragment<SettingsFragment>(R.id.feature_settings)
        }
    }
}
