/*
 * Checks trips, events and favourites in the hub through HubTest's helpers. Covered are the trip
 * list's search and distance filter, a trip's detail and map, events filtered by a calendar day or
 * range, adding an event to the phone calendar, reloading an event page, and favourites tabs with
 * swipe-to-remove. Row names are read from the item_name views. A map launch is checked through
 * the cumulative map policy in the started Intent. pickDay pages the real calendar widget and
 * clicks a day view, and swipeLeft sends a synthetic touch gesture to the RecyclerView.
 */
package pl.norririo.treespot.karkonosze.navigation

import android.content.Intent
import android.provider.CalendarContract
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.slider.RangeSlider
import com.google.android.material.tabs.TabLayout
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.getCumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.karkonosze.R
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

/** Trips, events and favourites in the hub of the started app. */
@RunWith(RobolectricTestRunner::class)
class TripsEventsFavouritesTest : HubTest() {

    /**
     * Only views with the id item_name count, so a row's other texts are ignored.
     */
    private fun AppActivity.names(list: Int) =
        findViewById<View>(list).all().filter { it.id == R.id.item_name }.map { (it as TextView).text.toString() }

    /**
     * Pops the next started Intent and returns its map load policies. The !! fail when no map was
     * started or no policy is attached.
     */
    private fun mapLoads() = getCumulativeMapPolicy(started().extras!!)!!.loadPolicies

    /** Taps the calendar's day [days] days from today. */
    private fun AppActivity.pickDay(days: Int) {
        // Today's Calendar is shifted by days, so a shift crosses month and year ends the way
        // Calendar does.
        val day = CalendarDay.from(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, days) })
        // Setting currentDate pages the calendar to that month so its day views exist. The day
        // view is found by its simple class name and its getDate is called by reflection. isShown
        // keeps off-screen pages from matching.
        findViewById<MaterialCalendarView>(R.id.calendarView)!!.apply { currentDate = day }.also { idle() }.all()
            .first { it.isShown && it.javaClass.simpleName == "DayView" && it.javaClass.getMethod("getDate").apply { isAccessible = true }.invoke(it) == day }
            .performClick()
        idle()
    }

    /** A finger moving the row leftwards across the list. */
    private fun View.swipeLeft() {
        val list = parent as RecyclerView
        // top is relative to the parent RecyclerView, so y is the row's vertical centre in the
        // list's coordinates.
        val y = top + height / 2f
        // Each step moves 8% of the row width to the left. x starts at 0.9 × width at step 0 and
        // ends at 0.9 − 0.8 = 0.1 × width at step 10. Event times advance 10 ms per step.
        fun touch(action: Int, step: Int) = list.dispatchTouchEvent(MotionEvent.obtain(0, step * 10L, action, width * (0.9f - step * 0.08f), y, 0))
        touch(MotionEvent.ACTION_DOWN, 0)
        (1..10).forEach { touch(MotionEvent.ACTION_MOVE, it) }
        // The UP event ends the gesture at its last position, so the swipe can complete.
        touch(MotionEvent.ACTION_UP, 10)
        idle()
    }

    @Test
    fun tripsAreListedSearchedAndFiltered() {
        val hub = hub(R.id.feature_trips)
        assertEquals(listOf("From Karpacz to Sniezka", "Valley of waterfalls", "Cycling around Karpacz"), hub.names(R.id.recycler_view))
        hub.search("valley")
        assertEquals(listOf("Valley of waterfalls"), hub.names(R.id.recycler_view))
        // Clearing the search restores the full list before the filter is applied.
        hub.search("")
        hub.tap(R.id.list_filter_open_button)
        // The distance range 2400–7500 is set directly on the slider. The map check below expects
        // the same numbers as a TripDistance modifier.
        hub.findViewById<RangeSlider>(R.id.trip_range_picker).values = listOf(2400f, 7500f)
        hub.tap("Hiking trails")
        hub.tap(R.id.trip_modifiers_confirm)
        assertEquals(listOf("From Karpacz to Sniezka"), hub.names(R.id.recycler_view))
        assertEquals("Hiking trails", hub.texts(R.id.filter_view).first())
        hub.tap(R.id.open_map)
        assertTrue(ItemModifier.TripDistance(2400, 7500) in (mapLoads().single() as CumulativeMapLoadPolicy.Trip).modifiers)
    }

    @Test
    fun aTripDetailShowsItsPlacesInOrder() {
        val hub = hub(R.id.feature_trips)
        hub.tap("From Karpacz to Sniezka")
        assertEquals(R.id.tripDetailFragment, hub.destination)
        // Trip places come in route order, not sorted.
        assertEquals(listOf("Tourist Information Point", "Lakeside Hut", "Pass Hut", "Sniezka peak"), hub.names(R.id.trip_places_label_recycler_view))
        assertTrue(hub.texts().containsAll(listOf("7 km 300 m · 3 h 30 min", "The classic climb past the huts.", "Difficulty: hard", "1/4 Tourist Information Point")))
        assertTrue(hub.findViewById<View>(R.id.trip_photo_pager_container).isShown)
        hub.tap("Map")
        // A map opened from the detail is limited to this trip by its id, 101.
        assertEquals(listOf(ItemModifier.Id(ItemId(101))), (mapLoads().single() as CumulativeMapLoadPolicy.Trip).modifiers)
    }

    @Test
    fun upcomingEventsAreFilteredByACalendarDayAndByARange() {
        val hub = hub(R.id.feature_events)
        assertEquals(listOf("Pass Run", "Mountain Music Festival", "Craft fair", "Mountain photography exhibition"), hub.names(R.id.events_event_list))
        hub.tap(R.id.open_calendar)
        // A single day, 10 days ahead, keeps two of the four events.
        hub.pickDay(10)
        hub.tap(R.id.modifiers_confirm)
        assertEquals(listOf("Pass Run", "Mountain photography exhibition"), hub.names(R.id.events_event_list))
        hub.tap(R.id.open_calendar)
        // The clear button drops the earlier choice. The next two picks then form a range from day
        // 3 to day 10, which keeps three events.
        hub.tap(R.id.event_modifiers_clear_button)
        hub.pickDay(3)
        hub.pickDay(10)
        hub.tap(R.id.modifiers_confirm)
        assertEquals(listOf("Pass Run", "Craft fair", "Mountain photography exhibition"), hub.names(R.id.events_event_list))
    }

    @Test
    fun anEventIsAddedToThePhoneCalendar() {
        val hub = hub(R.id.feature_events)
        hub.tap("Pass Run")
        assertEquals(R.id.eventDetailFragment, hub.destination)
        // Pass Run's second date view is hidden, while event 204's is shown below.
        assertFalse(hub.findViewById<View>(R.id.item_date_2).isShown)
        assertEquals(listOf("Lakeside Hut", "Pass Hut"), hub.names(R.id.event_related_places))
        hub.tap(R.id.event_calendar_button)
        val intent = started()
        // SimpleDateFormat uses the default time zone, so 09:00 and 15:00 are wall-clock times in
        // that zone. A missing extra falls back to 0.
        val time = { extra: String -> SimpleDateFormat("HH:mm").format(Date(intent.getLongExtra(extra, 0))) }
        assertEquals(listOf(Intent.ACTION_INSERT, "Pass Run", "09:00", "15:00"),
            listOf(intent.action, intent.getStringExtra(CalendarContract.Events.TITLE), time(CalendarContract.EXTRA_EVENT_BEGIN_TIME), time(CalendarContract.EXTRA_EVENT_END_TIME)))
        // A second hub is opened straight at an event detail. The lambda puts item id 204 into its
        // arguments bundle.
        val festival = hub(R.id.feature_event_detail) { it.putItemId(ItemId(204)) }
        assertTrue(festival.findViewById<View>(R.id.item_date_2).isShown)
    }

    @Test
    fun anEventPageUpdatedTwiceShowsItsWebsiteShortcutOnce() {
        val hub = hub(R.id.feature_event_detail) { it.putItemId(ItemId(203)) }
        // The first update sets the event's website, and the second reloads unchanged data. The
        // info layout must then hold the Website shortcut exactly once and nothing else.
        updateDatabase("UPDATE item SET www = 'https://example.pl/bieg' WHERE id = 203")
        updateDatabase()
        assertEquals(listOf("Website"), hub.texts(R.id.info_layout))
    }

    @Test
    fun aFavouriteTripIsListedInItsTabAndRemovedBySwipe() {
        // The repository is fetched from Koin's global context, so the test reads favourites
        // directly.
        val favourites = GlobalContext.get().get<FavouritesRepository>()
        val hub = hub(R.id.feature_trip_detail) { it.putItemId(ItemId(101)) }
        hub.tap(R.id.trip_favourites_button)
        // "Show" appears after adding a favourite and leads to the favourites screen.
        hub.tap("Show")
        assertEquals(R.id.favouritesFragment, hub.destination)
        // The first tab is empty, because only a trip was added.
        assertTrue(hub.texts(R.id.fav_empty_message).single().startsWith("No favourite places"))
        // The close button dismisses the tip, which must then be hidden.
        hub.tap(R.id.close_button)
        assertFalse(hub.findViewById<View>(R.id.tip_layout).isShown)
        // Tab index 2 holds the favourite trips.
        hub.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        idle()
        assertEquals(listOf("From Karpacz to Sniezka"), hub.names(R.id.favourites_trip_list))
        hub.tap(R.id.map_icon)
        // A map opened from favourites gets three load policies, each limited to favourites.
        assertEquals(List(3) { listOf(ItemModifier.Favourites) }, mapLoads().map { it.modifiers })
        // Swiping the only row must remove the trip from the repository and leave its tab with the
        // empty message.
        hub.findViewById<RecyclerView>(R.id.favourites_trip_list).getChildAt(0).swipeLeft()
        assertEquals(emptyList<Int>(), runBlocking { favourites.observeAll().first() })
        assertTrue(hub.texts(R.id.fav_empty_message).single().startsWith("No favourite routes"))
    }

    @Test
    fun aFavouriteEventRemovedBySwipeLeavesItsTabEmptyBesideAFavouriteTrip() {
        // Trip 101 is made a favourite before the event is added, so the trips tab is not empty.
        runBlocking { GlobalContext.get().get<FavouritesRepository>().add(101) }
        val hub = hub(R.id.feature_event_detail) { it.putItemId(ItemId(203)) }
        hub.tap(R.id.event_favourites_button)
        hub.tap("Show")
        listOf(2, 1).forEach { hub.findViewById<TabLayout>(R.id.tab_layout).getTabAt(it)!!.select(); idle() } // the trip's tab, then the events'
        assertEquals(listOf("Pass Run"), hub.names(R.id.favourites_event_list))
        hub.findViewById<RecyclerView>(R.id.favourites_event_list).getChildAt(0).swipeLeft()
        assertTrue(hub.texts(R.id.fav_empty_message).single().startsWith("No favourite events"))
        // With no events left, the list view itself is hidden behind the empty message.
        assertFalse(hub.findViewById<View>(R.id.favourites_event_list).isShown)
    }
}
