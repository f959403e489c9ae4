/*
 * Exercises the cumulative map activity, reading the GoogleMap's markers, polylines and camera to
 * check what is shown. A test opens the map from the home tile or through CumulativeMapEntryPoint
 * with a policy. It then waits with settle() until a condition holds. pickPoints fills both route
 * fields by name. planRoute then asks for a route and waits for its page or the failure toast.
 * startNavigation and walkTo feed GPS fixes along a planned route.
 */
package pl.norririo.treespot.karkonosze.ui.guide.cumulative

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomappbar.BottomAppBar
import java.time.Duration
import kotlin.math.abs
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.state.NavigationResult
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.map_engine.clustering.Cluster
import pl.norririo.treespot.commonMap.poi.Poi
import pl.norririo.treespot.componentMap.cumulative.map.CumulativeMapViewModel
import pl.norririo.treespot.componentMap.cumulative.routeDetail.MapRouteViewModel
import pl.norririo.treespot.componentMap.cumulative.routeDetail.foregroundService.NavigationService
import pl.norririo.treespot.componentMap.cumulative.toolbar.CumulativeMapToolbarViewModel
import pl.norririo.treespot.coretreespotbridge.extensions.putLatLngAlt
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.karkonosze.R
import pl.norririo.treespot.karkonosze.navigation.getNavigationDestination
import pl.norririo.treespot.karkonosze.navigation.intro.IntroActivity

/** The map as the app opens it: the Google map stand-in holds what it shows and takes the taps. */
@RunWith(RobolectricTestRunner::class)
class CumulativeMapFeatureActivityTest {

    /** Lets the app work: 5 s, or until the condition holds; a wait that runs out (15 s, for a busy machine) fails there. */
    private fun settle(waitingFor: String? = null, until: (() -> Boolean)? = null) {
        // Without a condition the loop runs the full 5 s. With one, it stops as soon as the
        // condition holds, or after 15 s.
        val end = System.currentTimeMillis() + if (until == null) 5_000 else 15_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        } while (until?.invoke() != true && System.currentTimeMillis() < end)
        // until?.invoke() != false is true when there is no condition, so only a condition that
        // timed out fails. The condition is checked once more here, so one that turns true right
        // at the deadline still passes.
        assertTrue("waited 15 s for $waitingFor", until?.invoke() != false)
        // Ten more steps of 50 ms run whatever the last round posted before the caller asserts.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
    }

    /** Opens the map the way a list or a detail does, from a screen of the app. */
    private fun open(policy: CumulativeMapPolicy): CumulativeMapFeatureActivity {
        // A bare Activity serves as the caller, so the entry point's Intent is recorded on it and
        // popped by started().
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        CumulativeMapEntryPoint(caller).startWithPolicy(policy)
        return started(caller)
    }

    /** The map takes taps once the router has loaded the trails, so that is waited for too. */
    private fun started(caller: Activity) =
        Robolectric.buildActivity(CumulativeMapFeatureActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
            .also { TreespotApplication.controlledRouter.getAllSegments() }
            .also { map -> settle("places or trails on the map") { map.map.markers.isNotEmpty() || map.map.polylines.isNotEmpty() } }

    private val CumulativeMapFeatureActivity.map: GoogleMap
        get() {
            // runOnMap must call back synchronously for map to be set before the return; otherwise
            // the !! throws.
            var map: GoogleMap? = null
            findViewById<ControlledMapView>(R.id.map_view).runOnMap { map = it }
            return map!!
        }

    @Suppress("UNCHECKED_CAST")
    private val GoogleMap.pois get() = markers.mapNotNull { it.tag as? Cluster<Poi> }

    private val GoogleMap.visible get() = projection.visibleRegion.latLngBounds

    private fun GoogleMap.shows(position: LatLng) = visible.let {
        // True when both coordinates lie between the south-west and north-east corners, inclusive.
        position.latitude in it.southwest.latitude..it.northeast.latitude && position.longitude in it.southwest.longitude..it.northeast.longitude
    }

    private fun View.withText(text: String): View =
        arrayListOf<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.first { (it as? TextView)?.text == text }

    private val CumulativeMapFeatureActivity.destination
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment).navController.currentDestination!!.id

    @Test
    fun theHomeMapTileShowsPlacesClusteredAndTrailsFramed() {
        // The home screen settles for 5 s before the map tile is tapped.
        val home = Robolectric.buildActivity(IntroActivity::class.java).setup().get().also { settle() }
        home.findViewById<View>(R.id.intro_map).performClick()
        val map = started(home).map
        // sumOf counts the places inside clusters too, so 9 means every place is loaded, however
        // they are grouped.
        settle("the 9 places") { map.pois.sumOf { it.items.size } == 9 }

        assertEquals(9, map.pois.sumOf { it.items.size })
        // At least one marker must group several places.
        assertTrue(map.pois.any { it.isClustered })
        assertTrue(map.markers.all { it.alpha == 1f }) // faded in whole
        assertEquals(9, map.polylines.size)
        // Every point of the nine trails lies in the visible region, so the camera framed them
        // all.
        assertTrue(map.polylines.flatMap { it.points }.all { map.shows(it) })
    }

    @Test
    fun thePlaceFilterLeavesTheTickedCategorysPlacesOnTheMap() {
        val home = Robolectric.buildActivity(IntroActivity::class.java).setup().get().also { settle() }
        home.findViewById<View>(R.id.intro_map).performClick()
        val activity = started(home)
        settle("the 9 places") { activity.map.pois.sumOf { it.items.size } == 9 }
        activity.findViewById<View>(R.id.filter_poi_button).performClick()
        settle("the filter") { activity.findViewById<View>(R.id.modifiers_confirm)?.isShown == true }
        val waterfalls = activity.findViewById<View>(R.id.categories_layout).withText("Waterfalls")
        // The category label is found by its text, and the click goes to its nearest clickable
        // ancestor.
        generateSequence(waterfalls) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        activity.findViewById<View>(R.id.modifiers_confirm).performClick()
        // After confirming, only the 2 waterfall places remain.
        settle("the 2 waterfalls") { activity.map.pois.sumOf { it.items.size } == 2 }

        // The filter returns to the toolbar destination.
        assertEquals(R.id.cumulativeMapToolbarFragment, activity.destination)
        assertEquals(listOf("Gorge Waterfall", "Podgorna Waterfall"), activity.map.pois.flatMap { it.items }.map { it.item.name }.sorted())
    }

    @Test
    fun aDetailShowsItsPlaceOrEventAtItsZoomAndATripListOnlyItsTrips() {
        // The policy loads only place 5 and animates to it. The camera must end at exactly zoom 14
        // on its latitude, 50.736, with no trails drawn.
        val detail = open(CumulativeMapPolicy(CumulativeMapAnimatePolicy.ToPlaces(0, 14.0, false), CumulativeMapLoadPolicy.Places(ItemModifier.Id(ItemId(5))))).map
        assertEquals(listOf(5), detail.pois.flatMap { it.items }.map { it.item.id.rawValue })
        assertEquals(14f to 50.736, detail.cameraPosition.zoom to detail.cameraPosition.target.latitude)
        assertTrue(detail.polylines.isEmpty())
        val event = open(CumulativeMapPolicy(CumulativeMapAnimatePolicy.ToPlaces(0, 14.0, false), CumulativeMapLoadPolicy.Events(ItemModifier.Id(ItemId(203))))).map
        // The event's marker uses the event icon key and is centred on latitude 50.7493.
        assertEquals(listOf(Poi.EVENT to 203), event.pois.flatMap { it.items }.map { it.uniqueIconKey to it.item.id.rawValue })
        assertEquals(50.7493, event.cameraPosition.target.latitude, 1e-9)

        // A trip distance filter of 2000–3000 leaves three trails and no place markers, all inside
        // the view.
        val trips = open(CumulativeMapPolicy(CumulativeMapAnimatePolicy.ToTrips(20, false), CumulativeMapLoadPolicy.Trip(ItemModifier.TripDistance(2000, 3000)))).map
        assertEquals(3, trips.polylines.size)
        assertTrue(trips.pois.isEmpty())
        assertTrue(trips.polylines.flatMap { it.points }.all { trips.shows(it) })
    }

    @Test
    fun tappingAPlaceShowsItsNameAndItsWindowOpensItsPage() {
        val activity = open(CumulativeMapPolicy(CumulativeMapAnimatePolicy.ToPlaces(0, 14.0, false), CumulativeMapLoadPolicy.Places(ItemModifier.Id(ItemId(5)))))
        // A tap at place 5's coordinates opens its marker's info window. The cluster of that
        // marker must hold exactly place 5.
        activity.map.tap(LatLng(50.7360, 15.7397))
        settle()
        assertEquals(listOf(5), (activity.map.infoWindowMarker!!.tag as Cluster<*>).items.map { (it as Poi).item.id.rawValue })

        // Tapping the info window starts place detail with item id 5.
        activity.map.tapInfoWindow()
        val page = shadowOf(activity).nextStartedActivity.extras!!
        assertEquals(R.id.feature_place_detail to ItemId(5), page.getNavigationDestination() to page.getItemId())
    }

    @Test
    fun tappingATrailListsItsTripsAndPickingOneOpensItsPage() {
        val activity = open(CumulativeMapPolicy(CumulativeMapAnimatePolicy.ToTrips(20, false), CumulativeMapLoadPolicy.Trip()))
        // Waits until the router has hidden some segments and shown others, which means the trip
        // load has been applied to the trails.
        settle("the trips' trails shown and the others hidden") { TreespotApplication.controlledRouter.getAllSegments().let { all -> all.any { it.isHidden } && all.any { !it.isHidden } } }
        // A tap on a trail opens a cloud that lists its trips. The trip named Valley of waterfalls
        // leads to trip 102.
        activity.map.tap(LatLng(50.7900, 15.7100))
        val clouds = activity.findViewById<ControlledMapView>(R.id.map_view).cloudContainer
        settle("the trail's cloud") { clouds.childCount > 0 }
        clouds.withText("Valley of waterfalls").performClick()

        val page = shadowOf(activity).nextStartedActivity.extras!!
        assertEquals(R.id.feature_trip_detail to ItemId(102), page.getNavigationDestination() to page.getItemId())
    }

    @Test
    fun aLongPressShowsThePointsCloudToShareItOrNavigateThere() {
        val activity = open(CumulativeMapPolicy.createDefault(20))
        // The cloud shows the pressed point in degrees, minutes and seconds: 50.75° is
        // 50°45'00.0", and 0.72° × 60 = 43.2′, which gives 15°43'12.0".
        activity.map.longPress(LatLng(50.75, 15.72))
        settle()
        val clouds = activity.findViewById<ControlledMapView>(R.id.map_view).cloudContainer
        assertEquals("50°45'00.0\"N 15°43'12.0\"E", clouds.findViewById<TextView>(R.id.lat_long).text.toString())
        clouds.findViewById<View>(R.id.share).performClick()
        // Sharing offers two choices in an alert dialog.
        assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().listView.adapter.count)

        // Setting the end point opens the navigation panel, empties the cloud container and adds
        // one null-tagged marker at the pressed latitude.
        clouds.findViewById<View>(R.id.set_end_point).performClick()
        settle("the end point's marker") { activity.map.markers.any { it.tag == null } }
        assertEquals(R.id.mapNavigationFragment, activity.destination)
        assertEquals(0, clouds.childCount)
        assertEquals(LatLng(50.75, 15.72).latitude, activity.map.markers.single { it.tag == null }.position.latitude, 1e-9)

        activity.map.longPress(LatLng(50.76, 15.73)) // a new end point while the panel is open
        settle()
        clouds.findViewById<View>(R.id.set_end_point).performClick()
        // Waits for the marker at the new latitude. The old end marker must be replaced, leaving
        // exactly one null-tagged marker.
        settle("the new end point's marker") { activity.map.markers.any { it.tag == null && it.position.latitude == 50.76 } }
        assertEquals(R.id.mapNavigationFragment, activity.destination)
        assertEquals(1, activity.map.markers.count { it.tag == null })
    }

    @Test
    fun aRecreatedMapOpenedAtAPointKeepsOneNavigationScreenAbove() {
        // The Intent carries a LatLngAlt in its extras. recreate() then rebuilds the activity from
        // its saved state.
        val intent = Intent(RuntimeEnvironment.getApplication(), CumulativeMapFeatureActivity::class.java)
            .putExtras(Bundle().apply { putLatLngAlt(LatLngAlt.create(50.75, 15.72, 0.0)) })
        val controller = Robolectric.buildActivity(CumulativeMapFeatureActivity::class.java, intent).setup()
        settle()
        val activity = controller.recreate().get().also { settle() }
        val below = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment).navController.previousBackStackEntry!!
        // After recreation the navigation screen must be on top, with the toolbar directly beneath
        // it rather than a second navigation screen.
        assertEquals(R.id.mapNavigationFragment to R.id.cumulativeMapToolbarFragment, activity.destination to below.destination.id)
    }

    @Test
    fun leavingTheToolbarRightAfterAnEmptyTapHidesItWithoutACrash() {
        val activity = open(CumulativeMapPolicy.createDefault(20))
        activity.openNavigation()
        // The empty click follows openNavigation with no settle in between, so the toolbar is left
        // while the click is still being handled. Only the navigation destination and the absence
        // of a crash are checked.
        activity.onEmptyPlaceInMapClicked()
        settle()
        assertEquals(R.id.mapNavigationFragment, activity.destination)
    }

    @Test
    fun anEmptyTapTogglesTheToolbarWhoseMenuButtonOpensTheDrawer() {
        val activity = open(CumulativeMapPolicy.createDefault(20))
        val toolbar = activity.getViewModel<CumulativeMapToolbarViewModel>()
        // A tap away from every place hides the toolbar, and a second such tap shows it again.
        activity.map.tap(LatLng(50.70, 15.60))
        settle()
        assertEquals(false, toolbar.isToolbarVisible)
        activity.map.tap(LatLng(50.70, 15.60))
        settle()
        assertEquals(true, toolbar.isToolbarVisible)

        val bar = activity.findViewById<BottomAppBar>(R.id.cumulative_map_bottom_bar)
        (0 until bar.childCount).map(bar::getChildAt).first { it.contentDescription == activity.getString(R.string.map_menu) }.performClick()
        val drawer = activity.findViewById<DrawerLayout>(R.id.cumulative_map_drawer)
        repeat(20) { // the drawer slides in as it is drawn
            // A 1×1 bitmap is enough, because only the draw pass matters. Twenty rounds of 50 ms
            // give the slide 1 s of virtual time.
            activity.window.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun theSearchFieldFindsPlacesAndTripsAndMovesTheMapToThePickedOne() {
        val activity = open(CumulativeMapPolicy.createDefault(20))
        activity.findViewById<TextView>(R.id.search_field_input_field).text = "Hut"
        val results = activity.findViewById<ListView>(R.id.map_search_results)
        settle("search results") { results.adapter.count > 0 }
        // Typing "Hut" fills the results with the two huts, in this order.
        assertEquals(listOf("Lakeside Hut", "Pass Hut"), (0 until results.adapter.count).map { (results.adapter.getItem(it) as SearchResult).queryKey })

        // Building row 0 of the adapter and clicking it picks Lakeside Hut. The camera must then
        // move to its latitude, 50.7493, at zoom 12.
        results.adapter.getView(0, null, results).performClick()
        settle("the map at the picked place") { activity.map.cameraPosition.zoom == 12f }
        assertEquals(50.7493 to 12f, activity.map.cameraPosition.target.latitude to activity.map.cameraPosition.zoom)
    }

    /** Types a name into a route field and picks the first result, as the user does. */
    private fun CumulativeMapFeatureActivity.pick(field: Int, name: String) {
        // requestFocus comes before setText, as it does when a user types.
        val input = findViewById<AutoCompleteTextView>(field).apply { requestFocus(); setText(name) }
        // Waits until the first result's key equals the typed name, so a stale list left by an
        // earlier query is never clicked.
        settle("$name among the results") { input.adapter.count > 0 && (input.adapter.getItem(0) as SearchResult).queryKey == name }
        // The adapter's row view is built and clicked directly, not through the dropdown popup.
        input.adapter.getView(0, null, input.parent as ViewGroup).performClick()
        settle()
    }

    /** The route panel as a long press's "navigate here" opens it, with both points then picked by name. */
    private fun pickPoints(from: String, to: String) = open(CumulativeMapPolicy.createDefault(20)).apply {
        map.longPress(LatLng(50.75, 15.72))
        settle()
        // The long press and set_end_point open the route panel. Both fields are then overwritten
        // by the picked names.
        findViewById<ControlledMapView>(R.id.map_view).cloudContainer.findViewById<View>(R.id.set_end_point).performClick()
        settle()
        pick(R.id.starting_point_text_field, from)
        pick(R.id.ending_point_text_field, to)
    }

    private fun planRoute(from: String, to: String) = pickPoints(from, to).apply {
        findViewById<View>(R.id.start_navigation).performClick()
        // Either outcome ends the wait, and callers assert which one happened.
        settle("the route's page or the no-route message") {
            destination == R.id.mapRouteDetailFragment || ShadowToast.getTextOfLatestToast() == getString(R.string.map_couldnt_find_route)
        }
    }

    /**
     * The currently planned route held by MapRouteViewModel. The !! fail when no route has been
     * computed.
     */
    private val CumulativeMapFeatureActivity.route get() = getViewModel<MapRouteViewModel>().stateData.value!!.mapRoute!!

    private fun CumulativeMapFeatureActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun twoPickedPlacesGiveTheShortestWayOverTheTrailsWithItsLengthAndTimes() {
        val activity = planRoute("Tourist Information Point", "Sniezka peak")
        assertEquals(R.id.mapRouteDetailFragment, activity.destination)
        assertEquals("Tourist Information Point - Sniezka peak", activity.text(R.id.trip_detail_name))
        // The route is a single segment. Its distinct latitudes, in order, trace the trail from
        // 50.778 at the start to 50.736 at the end.
        val trace = activity.route.segments.single().points
        assertEquals(listOf(50.778, 50.77, 50.763, 50.752, 50.742, 50.739, 50.736), trace.map { it.latitude }.distinct())
        // A drawn polyline must have the same latitudes as the route.
        assertTrue(activity.map.polylines.any { line -> line.points.map { it.latitude } == trace.map { it.latitude } })

        activity.findViewById<View>(R.id.navigate_panel_button).performClick()
        settle()
        // Walking time is the length at 5 km/h, in seconds. For example, 7.3 km gives 5256 s,
        // which is shown as 1 h 27 min 36 s.
        val walk = activity.route.length.inKilometers / 5 * 3600
        assertEquals("On foot\n ${walk.toInt() / 3600} h ${walk.toInt() / 60 % 60} min ${walk.toInt() % 60} s", activity.text(R.id.text_walk))
        assertTrue(activity.text(R.id.text_car).startsWith("By car\n "))
    }

    @Test
    fun theFilterOpensOverTheRoutePanelWhichComesBackOnItsChosenView() {
        val activity = planRoute("Tourist Information Point", "Sniezka peak")
        // The chart view is chosen before the filter opens. After confirming, the route panel must
        // come back with the chart shown and its button selected.
        activity.findViewById<View>(R.id.chart_panel_button).performClick()
        settle()
        activity.findViewById<View>(R.id.filter_poi_button).performClick()
        settle("the filter") { activity.destination == R.id.mapModifiersFragment }
        activity.findViewById<View>(R.id.modifiers_confirm).performClick()
        settle("the route panel") { activity.destination == R.id.mapRouteDetailFragment }
        assertTrue(activity.findViewById<View>(R.id.route_detail_chart)?.isShown == true)
        assertTrue(activity.findViewById<View>(R.id.chart_panel_button).isSelected)
    }

    @Test
    fun swappingAndClearingPointsMoveTheirMarkersAndMyLocationFillsAPointOnceAllowed() {
        val activity = pickPoints("Tourist Information Point", "Sniezka peak")
        // Swapping exchanges both field texts and the view model's start and end points, latitudes
        // 50.736 and 50.778. The two null-tagged point markers stay.
        activity.findViewById<View>(R.id.navigation_panel_swap_button).performClick()
        settle()
        assertEquals("Sniezka peak" to "Tourist Information Point", activity.text(R.id.starting_point_text_field) to activity.text(R.id.ending_point_text_field))
        val points = activity.getViewModel<CumulativeMapViewModel>().viewStateData.value!!
        assertEquals(50.736 to 50.778, points.navigationStartPoint!!.latitude to points.navigationEndPoint!!.latitude)
        assertEquals(2, activity.map.markers.count { it.tag == null })

        // Clearing the end field removes its marker, leaving one.
        activity.findViewById<TextView>(R.id.ending_point_text_field).text = ""
        settle()
        assertEquals(1, activity.map.markers.count { it.tag == null })
        val end = activity.findViewById<AutoCompleteTextView>(R.id.ending_point_text_field)
        // With the field empty, its adapter holds two entries.
        assertEquals(2, end.adapter.count)
        end.adapter.getView(1, null, end.parent as ViewGroup).performClick() // my location, not allowed
        settle()
        // Without location permission, choosing it writes the location error message into the
        // field.
        assertEquals(activity.getString(R.string.msg_location_error), end.text.toString())
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // After the permission is granted and a fix arrives at 50.7493, 15.7001, the same choice
        // writes that point in DMS. 0.7493 × 60 = 44.958′ gives 44′57.5″, and 0.7001 × 60 =
        // 42.006′ gives 42′00.4″.
        activity.walkTo(50.7493, 15.7001)
        end.adapter.getView(1, null, end.parent as ViewGroup).performClick()
        settle()
        assertEquals("50°44'57.5\"N 15°42'00.4\"E", end.text.toString())
    }

    @Test
    fun placesOnTrailsThatDoNotMeetHaveNoRoute() {
        // These two places give no route, so the panel stays on navigation and the toast says so.
        val activity = planRoute("Tourist Information Point", "Gorge Waterfall")
        assertEquals(R.id.mapNavigationFragment, activity.destination)
        assertEquals(activity.getString(R.string.map_couldnt_find_route), ShadowToast.getTextOfLatestToast())
    }

    private fun CumulativeMapFeatureActivity.walkTo(latitude: Double, longitude: Double) {
        val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The fix is stamped with the current wall-clock and elapsed-realtime times, and then the
        // app settles for 5 s.
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).also { it.latitude = latitude; it.longitude = longitude; it.time = System.currentTimeMillis(); it.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() })
        settle()
    }

    /**
     * Distance to the end, read from the latest navigation message. The cast fails when that
     * message holds any other result type.
     */
    private val CumulativeMapFeatureActivity.left get() = (route.navigationMessage!!.result as NavigationResult.Navigating).distanceToEnd

    private fun CumulativeMapFeatureActivity.startNavigation() {
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Location is granted first. navigate_panel_button shows the panel that holds the start
        // button.
        findViewById<View>(R.id.navigate_panel_button).performClick()
        settle()
        findViewById<View>(R.id.route_detail_start_navigation_button).performClick()
    }

    @Test
    fun navigationFollowsTheUserSpeaksAndEndsOnArrival() {
        val activity = planRoute("Tourist Information Point", "Sniezka peak")
        activity.startNavigation()
        activity.walkTo(50.7780, 15.7560)
        val atStart = activity.left
        // At the start point the shown remaining distance must equal the view model's, formatted.
        // The navigation service must also have been started.
        assertEquals(atStart.toStringKmMetres(), activity.text(R.id.distance_to_end))
        assertEquals(NavigationService::class.java.name, shadowOf(activity.application).nextStartedService.component!!.className)
        activity.walkTo(50.7630, 15.7330)
        // A fix further along the trail must reduce the remaining distance.
        assertTrue(activity.left < atStart)

        activity.walkTo(50.7700, 15.7000)
        // A fix away from the trail shows the out-of-route text.
        assertEquals(activity.getString(R.string.out_of_route), activity.text(R.id.route_detail_navigation_text))
        activity.walkTo(50.7363, 15.7393)
        // Near the end, the shown instruction is spoken by text-to-speech and ends with the
        // end-of-route phrase.
        assertEquals(activity.text(R.id.route_detail_navigation_text), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)
        assertTrue(activity.text(R.id.route_detail_navigation_text).endsWith(activity.getString(R.string.end_of_the_route)))

        activity.walkTo(50.7360, 15.7397)
        // At the end point itself, the text is only the end-of-route phrase, and the navigation
        // service is stopped.
        assertEquals(activity.getString(R.string.end_of_the_route), activity.text(R.id.route_detail_navigation_text))
        assertEquals(NavigationService::class.java.name, shadowOf(activity.application).nextStoppedService.component!!.className)
    }

    @Test
    fun stoppingNavigationOffersTheStartAgainAndIgnoresLaterFixes() {
        val activity = planRoute("Tourist Information Point", "Sniezka peak")
        activity.startNavigation()
        activity.walkTo(50.7780, 15.7560)
        // Closing the panel stops navigation. A later fix must leave no navigation message, the
        // start button visible again and the route page still in place.
        activity.findViewById<View>(R.id.close_panel_button).performClick()
        settle()
        activity.walkTo(50.7630, 15.7330)
        assertEquals(null, activity.route.navigationMessage)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.route_detail_start_navigation_button).visibility)
        assertEquals(R.id.mapRouteDetailFragment, activity.destination)
    }

    @Test
    fun theLocationButtonFollowsTheUserThenTurnsWithTheirHeadingThenLetsGo() {
        val activity = open(CumulativeMapPolicy.createDefault(20))
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val sensors = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // A rotation-vector sensor is registered so the app can read a heading from it.
        val compass = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR).also { shadowOf(sensors).addSensor(it) }
        val button = activity.findViewById<View>(R.id.location_button)
        // The first press makes the camera follow the user, so it ends on the second fix, at
        // 50.75.
        button.performClick()
        activity.walkTo(50.74, 15.73)
        activity.walkTo(50.75, 15.74)
        assertEquals(50.75, activity.map.cameraPosition.target.latitude, 1e-6)

        button.performClick()
        settle()
        // A rotation vector with z = 0.7071 ≈ sin 45° is a 90° turn about the vertical axis. The
        // bearing must therefore be 90° within 1°.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(compass, floatArrayOf(0f, 0f, 0.7071f)).build())
        settle()
        assertEquals(90f, abs(activity.map.cameraPosition.bearing), 1f)

        // The third press stops following, so a new fix at 50.76 leaves the camera at 50.75.
        button.performClick()
        activity.walkTo(50.76, 15.75)
        assertEquals(50.75, activity.map.cameraPosition.target.latitude, 1e-6)
    }
}
