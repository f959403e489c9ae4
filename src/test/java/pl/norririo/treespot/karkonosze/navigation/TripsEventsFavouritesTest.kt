package pl.norririo.treespot.karkonosze.navigation

import android.view.View
import android.widget.TextView
import com.google.android.material.slider.RangeSlider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.getCumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.karkonosze.R

/** Trips in the hub of the started app. */
@RunWith(RobolectricTestRunner::class)
class TripsEventsFavouritesTest : HubTest() {

    private fun AppActivity.names(list: Int) =
        findViewById<View>(list).all().filter { it.id == R.id.item_name }.map { (it as TextView).text.toString() }

    private fun mapLoads() = getCumulativeMapPolicy(started().extras!!)!!.loadPolicies

    @Test
    fun tripsAreListedSearchedAndFiltered() {
        val hub = hub(R.id.feature_trips)
        assertEquals(listOf("From Karpacz to Sniezka", "Valley of waterfalls", "Cycling around Karpacz"), hub.names(R.id.recycler_view))
        hub.search("valley")
        assertEquals(listOf("Valley of waterfalls"), hub.names(R.id.recycler_view))
        hub.search("")
        hub.tap(R.id.list_filter_open_button)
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
        assertEquals(listOf("Tourist Information Point", "Lakeside Hut", "Pass Hut", "Sniezka peak"), hub.names(R.id.trip_places_label_recycler_view))
        assertTrue(hub.texts().containsAll(listOf("7.3 km · 3 h 30 min", "The classic climb past the huts.", "Difficulty: hard", "1/4 Tourist Information Point")))
        assertTrue(hub.findViewById<View>(R.id.trip_photo_pager_container).isShown)
        hub.tap("Map")
        assertEquals(listOf(ItemModifier.Id(ItemId(101))), (mapLoads().single() as CumulativeMapLoadPolicy.Trip).modifiers)
    }
}
