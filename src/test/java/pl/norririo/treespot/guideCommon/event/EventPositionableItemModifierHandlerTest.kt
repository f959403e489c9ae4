/*
 * Checks how the event handler applies a date range filter and then the shortest-first sort to a
 * list of events.
 */
package pl.norririo.treespot.guideCommon.event

import java.text.SimpleDateFormat
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

class EventPositionableItemModifierHandlerTest {

    /**
     * Dates parse to midnight in the default time zone, so events on one day start and end at the
     * same instant.
     */
    private fun date(text: String) = SimpleDateFormat("yyyy-MM-dd").parse(text)!!

    private fun event(id: Int, start: String, end: String) =
        Event(ItemId(id), LatLngAlt.create(50.7, 15.7), "e$id", 30, 0, date(start), date(end), "", "", "")

    @Test
    fun dateRangeKeepsEventsGoingOnInItAndShortestComeFirst() {
        val events = listOf(
            event(1, "2020-03-01", "2020-03-31"),
            event(2, "2020-03-19", "2020-03-19"),
            event(3, "2020-03-10", "2020-03-12"),
            event(4, "2020-03-21", "2020-03-22"),
        )

        val handled = EventPositionableItemModifierHandler().handle(
            listOf(ItemModifier.StartDate.FromTo(date("2020-03-12"), date("2020-03-20")), ItemModifier.Sort.EventsByMinDays),
            events
        )

        // The range runs from 12 to 20 March. Event 4 starts on 21 March and is dropped, and event
        // 3 ending on 12 March is kept. The rest are ordered by length: 2 (one day), 3 (10–12),
        // then 1 (the whole month).
        assertEquals(listOf(2, 3, 1), handled.map { it.id.rawValue })
    }
}
