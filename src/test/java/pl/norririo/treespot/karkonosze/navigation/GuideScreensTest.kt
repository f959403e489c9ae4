/*
 * Checks the guide's screens inside the hub activity through HubTest's helpers: category lists,
 * search, filter and sort, a place's detail page, articles, the about, accessibility and privacy
 * pages, and the drawer. A test reaches its screen either by tapping a home tile (fromHome) or by
 * starting the hub at a destination (hub). It then reads the visible texts and the navigation
 * controller's current destination. Every tap and search ends in idle(), so the assertions see the
 * data once it has loaded.
 */
package pl.norririo.treespot.karkonosze.navigation

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.getCumulativeMapPolicy
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.karkonosze.R
import pl.norririo.treespot.karkonosze.ui.guide.place.detail.PlaceDetailFragment
import pl.norririo.treespot.karkonosze.ui.home.shortcuts.ShortcutView
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

/** The guide's screens in the hub, reached from the home screen as a user reaches them. */
@RunWith(RobolectricTestRunner::class)
class GuideScreensTest : HubTest() {
    /**
     * Opens the places list, narrows it by search to one hut and taps that row. Tests that need a
     * place detail page share this path.
     */
    private fun placeDetail(): AppActivity = hub(R.id.feature_places).apply {
        search("Lakeside")
        tap("Lakeside Hut")
    }

    @Test
    fun categoriesOpenTheListOfTheChosenCategory() {
        val hub = fromHome(R.id.intro_places)
        // texts() returns every visible, non-blank text in layout order. This equality therefore
        // also proves the category list shows no other labels.
        assertEquals(listOf("Accommodation", "Sights", "Practical information"), hub.texts(R.id.category_list_hierarchy_single_noncheckable))
        hub.tap("Accommodation")
        hub.tap("Mountain huts")
        assertEquals(R.id.navPlaceListFragment, hub.destination)
        // Each row shows a name and then an address, so names and addresses alternate in the
        // flattened list.
        assertEquals(listOf("Lakeside Hut", "Karpacz, Mały Staw 1", "Pass Hut", "Karpacz, Przełęcz 2"), hub.texts(R.id.recycler_view))
        assertTrue(hub.texts(R.id.filter_view).contains("Mountain huts"))
    }

    @Test
    fun allCategoriesListThePlacesOfEverySubcategory() {
        val hub = fromHome(R.id.intro_places)
        hub.tap(R.id.all_category_button)
        // Even indices keep the first text of each row, its name. take(3) checks only the first
        // three rows.
        assertEquals(listOf("Sniezka peak", "Lakeside Hut", "Pass Hut"), hub.texts(R.id.recycler_view).filterIndexed { i, _ -> i % 2 == 0 }.take(3))
    }

    @Test
    fun practicalInformationListsItsSubcategories() {
        val hub = fromHome(R.id.intro_informations)
        assertEquals(listOf("Tourist information", "Mountain rescue"), hub.texts(R.id.category_list_hierarchy_single_noncheckable))
        hub.tap(R.id.all_category_button)
        assertEquals(listOf("Tourist Information Point", "Rescue station"), hub.texts(R.id.recycler_view).filterIndexed { i, _ -> i % 2 == 0 })
    }

    @Test
    fun placesAreSearchedByName() {
        val hub = hub(R.id.feature_places)
        hub.search("waterfall")
        // filter keeps only the waterfall names, so other texts in the rows don't matter. sorted()
        // makes the check independent of list order.
        assertEquals(listOf("Gorge Waterfall", "Podgorna Waterfall"), hub.texts(R.id.recycler_view).filter { "Waterfall" in it }.sorted())
        // A child count of 2 shows the search left only two bound rows in the list.
        assertEquals(2, hub.findViewById<ViewGroup>(R.id.recycler_view).childCount)
        hub.search("nowhere")
        // A query that matches nothing must show the empty_list view.
        assertTrue(hub.findViewById<View>(R.id.empty_list).isShown)
    }

    @Test
    fun placesAreFilteredAndSorted() {
        val hub = hub(R.id.feature_places)
        hub.tap(R.id.list_filter_open_button)
        // Ticks the Sights category and the Name sort, then confirms. The filter screen must hand
        // back to the place list.
        hub.tap("Sights")
        hub.tap("Name")
        hub.tap(R.id.modifiers_confirm)
        assertEquals(R.id.navPlaceListFragment, hub.destination)
        assertEquals(listOf("Gorge Waterfall", "Podgorna Waterfall", "Regional Museum", "Sniezka peak"),
            hub.texts(R.id.recycler_view).filterIndexed { i, _ -> i % 2 == 0 })
        assertEquals("Sights", hub.texts(R.id.filter_view).first())
        // The FAB starts the map. Its Intent carries the cumulative map policy, whose single
        // Places load policy must keep the Name sort.
        hub.tap(R.id.fab)
        val map = getCumulativeMapPolicy(started().extras!!)!!.loadPolicies.single() as CumulativeMapLoadPolicy.Places
        assertTrue(ItemModifier.Sort.Name in map.modifiers)
    }

    @Test
    fun aPlaceDetailAddsThePlaceToFavourites() {
        val hub = placeDetail()
        assertTrue(hub.screen is PlaceDetailFragment)
        assertTrue(hub.texts().containsAll(listOf("Lakeside Hut", "Mały Staw 1\n58-540 Karpacz", "A hut on the shore of a glacial lake, open all year.")))
        assertTrue(hub.texts(R.id.relatedRoutes).contains("From Karpacz to Sniezka"))
        // The first clickable view inside the photo pager opens the gallery dialog. Its caption is
        // then searched for across the dialog's whole view tree.
        hub.findViewById<View>(R.id.place_photo_pager_container).all().first { it.hasOnClickListeners() }.performClick()
        idle()
        assertTrue(ShadowDialog.getLatestDialog().window!!.decorView.all().any { (it as? TextView)?.text?.toString() == "Schronisko zimą" })
        hub.tap(R.id.place_favourites_button)
        // After the favourites tap, the repository's first emission must be exactly one id, 1.
        assertEquals(listOf(1), runBlocking { GlobalContext.get().get<FavouritesRepository>().observeAll().first() })
        assertTrue(hub.texts().contains("Added to favourites"))
    }

    @Test
    fun placeShortcutsStartTheirApps() {
        // Location is granted and a GPS fix at 50.78, 15.75 is simulated before the detail opens,
        // so the page has a user position for its distance line and its directions link.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 50.78; longitude = 15.75; time = 1 }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        val hub = placeDetail()
        // The page is reloaded by a database replacement with no SQL changes before the shortcuts
        // are counted. The count of five must therefore hold after a reload.
        updateDatabase()
        val shortcuts = hub.findViewById<ViewGroup>(R.id.info_layout).all().filterIsInstance<ShortcutView>()
        assertEquals(5, shortcuts.size)
        // The first shortcut is skipped. Each remaining one is clicked and its Intent popped right
        // away, which keeps the intents in shortcut order. The geo URI starts at the simulated
        // fix, 50.78,15.75.
        val intents = shortcuts.drop(1).map { it.performClick(); started() }
        assertEquals(listOf("geo:50.78,15.75?q=50.7493,15.7001", "tel:%2B48%2075%20000%2000%2001", "mailto:schronisko@example.pl", "https://example.pl/nad-stawem"),
            intents.map { it.data.toString() })
        assertEquals(listOf(Intent.ACTION_VIEW, Intent.ACTION_DIAL, Intent.ACTION_SENDTO, Intent.ACTION_VIEW), intents.map { it.action })
        // The location line must show a distance in kilometres from the fix.
        assertTrue(hub.texts(R.id.location_info).single().contains(" km"))
    }

    @Test
    fun articlesAreListedSearchedAndOpened() {
        val hub = hub(R.id.feature_articles)
        assertEquals(listOf("About the app", "Accessibility statement", "Safety in the mountains"), hub.texts(R.id.article_list_recycler_view).sorted())
        hub.search("safety")
        assertEquals(listOf("Safety in the mountains"), hub.texts(R.id.article_list_recycler_view))
        hub.tap("Safety in the mountains")
        assertEquals(R.id.articleDetailFragment, hub.destination)
        // trim() drops the whitespace around the article's body text.
        assertEquals("Check the weather and take a map.", hub.findViewById<TextView>(R.id.description).text.trim().toString())
    }

    @Test
    fun aboutAccessibilityAndPrivacyPagesOpen() {
        val about = fromHome(R.id.intro_about)
        assertEquals(R.id.articleDetailFragment, about.destination)
        assertEquals("About the app", about.findViewById<TextView>(R.id.name).text.toString())
        val settings = fromHome(R.id.intro_settings)
        settings.tap(R.id.accessibility_statement)
        assertEquals("Accessibility statement", settings.findViewById<TextView>(R.id.name).text.toString())
        // Back returns from the accessibility article to settings before the privacy policy is
        // opened.
        settings.onBackPressed()
        idle()
        settings.tap(R.id.policy_privacy)
        assertEquals(R.id.policyPrivacyFragment, settings.destination)
        assertTrue(settings.texts().any { it.startsWith("Privacy policy") })
    }

    @Test
    fun theDrawerOpensEachScreenAndHomeClosesTheHub() {
        val hub = hub(R.id.feature_articles)
        // Each drawer button is paired with the destination it must reach. All four guide
        // categories share the category-list destination.
        val screens = mapOf(R.id.menu_places to R.id.navCategoryListFragment, R.id.menu_trips to R.id.navCategoryListFragment,
            R.id.menu_events to R.id.navCategoryListFragment, R.id.menu_informations to R.id.navCategoryListFragment,
            R.id.menu_settings to R.id.feature_settings, R.id.menu_about_app to R.id.articleDetailFragment)
        // openMenu() runs before every tap, so each button is reachable whatever the previous
        // navigation did to the drawer.
        screens.forEach { (button, screen) ->
            hub.openMenu()
            hub.tap(button)
            assertEquals(screen, hub.destination)
        }
        // Map and weather leave the hub as separate activities, so they are checked by class name.
        hub.tap(R.id.menu_map)
        assertTrue(started().component!!.className.endsWith("CumulativeMapFeatureActivity"))
        hub.tap(R.id.menu_weather)
        assertTrue(started().component!!.className.endsWith("WeatherActivity"))
        // Going home must finish the hub activity instead of navigating inside it.
        hub.appNavigation.openHome()
        idle()
        assertTrue(hub.isFinishing)
    }
}
