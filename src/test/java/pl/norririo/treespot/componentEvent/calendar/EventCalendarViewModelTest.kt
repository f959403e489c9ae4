/*
 * Checks that EventCalendarViewModel widens a picked date range to whole days. It also checks that
 * clearing removes the range and sends a single ClearCalendar effect.
 */
package pl.norririo.treespot.componentEvent.calendar

import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.treespot.componentEvent.calendar.viewData.CalendarViewEffect

@RunWith(RobolectricTestRunner::class)
class EventCalendarViewModelTest {

    /**
     * Parsing and formatting share this format and time zone, so the assertion strings compare
     * directly.
     */
    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)

    @Test
    fun aPickedRangeCoversWholeDaysUntilCleared() {
        val viewModel = EventCalendarViewModel()
        val effects = mutableListOf<CalendarViewEffect>()
        viewModel.effectData.observeEvent(viewModel, effects::add)

        // Picks 15:30 on the 19th through 08:00 on the 21st.
        viewModel.setCalendarDates(format.parse("2020-03-19 15:30:00")!!, format.parse("2020-03-21 08:00:00")!!)
        val range = viewModel.modifier!!
        assertEquals("2020-03-19 00:00:00", format.format(range.dateFrom))
        assertEquals(0L, range.dateFrom.time % 1000) // an event at midnight is inside
        // The end is moved to the last second of its day.
        assertEquals("2020-03-21 23:59:59", format.format(range.dateTo))

        viewModel.clearCalendar()
        assertNull(viewModel.modifier)
        // Setting the dates sent no effect; only the clear did.
        assertEquals(listOf(CalendarViewEffect.ClearCalendar), effects)
    }
}
