/*
 * Holds the event calendar screen's list of events and the date range picked on the calendar.
 * Events passed to setEvents become a Loaded result, and the init block wires that result source
 * into stateData through mapResultToState, which has each result build the next state from the
 * previous one. A picked date or range is stored as a whole-day FromTo modifier that callers read
 * back through modifier; nothing here publishes it. clearCalendar drops that modifier and emits a
 * ClearCalendar effect on effectData so the view can reset itself.
 */
package pl.norririo.treespot.componentEvent.calendar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import java.util.Calendar
import java.util.Date
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.componentEvent.calendar.viewData.CalendarViewEffect
import pl.norririo.treespot.componentEvent.calendar.viewData.EventCalendarViewResult
import pl.norririo.treespot.componentEvent.calendar.viewData.EventCalendarViewState
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

class EventCalendarViewModel : BaseCoroutineViewModel() {

    private val mutableStateData = MediatorLiveData<EventCalendarViewState>()
    val stateData: LiveData<EventCalendarViewState> = mutableStateData

    /**
     * Only setEvents writes here; stateData is derived from these results, which are never exposed
     * directly.
     */
    private val mutableResultData = MutableLiveData<EventCalendarViewResult>()

    private val mutableEffectData = MutableLiveData<LifecycledObject<CalendarViewEffect>>()
    val effectData: LiveData<LifecycledObject<CalendarViewEffect>> = mutableEffectData

    init {
        mutableStateData
            .scanMap(
                initialValue = EventCalendarViewState(),
                source = mutableResultData,
                operation = ::mapResultToState
            )
    }

    private fun mapResultToState(
        lastState: EventCalendarViewState,
        result: EventCalendarViewResult
    ): EventCalendarViewState = result.toViewState(lastState)

    /**
     * Null means no date filter; setCalendarDates sets it and clearCalendar resets it.
     */
    private var dateModifier: ItemModifier.StartDate.FromTo? =
        null

    fun setEvents(events: List<Event>) {
        // Assigned through value, so this must be called on the main thread.
        mutableResultData.value = EventCalendarViewResult.Loaded(events)
    }

    val modifier: ItemModifier.StartDate.FromTo?
        get() = dateModifier

    /**
     * Passing one date as both ends yields a range covering just that day.
     */
    fun setCalendarDate(date: Date) = setCalendarDates(date, date)

    fun setCalendarDates(startDate: Date, endDate: Date) {
        val calendarFrom = Calendar.getInstance()
            .apply {
                time = startDate
            }
        val fromDay = calendarFrom.get(Calendar.DAY_OF_MONTH)
        val fromMonth = calendarFrom.get(Calendar.MONTH)
        val fromYear = calendarFrom.get(Calendar.YEAR)
        // The start is snapped to midnight with milliseconds cleared, so a start at 14:30 on some
        // day becomes 00:00:00.000 of that day.
        val dateFrom = Calendar.getInstance().apply {
            set(fromYear, fromMonth, fromDay, 0, 0, 0)
            set(Calendar.MILLISECOND, 0)
        }.time

        val calendarTo = Calendar.getInstance()
            .apply {
                time = endDate
            }
        val toDay = calendarTo.get(Calendar.DAY_OF_MONTH)
        val toMonth = calendarTo.get(Calendar.MONTH)
        val toYear = calendarTo.get(Calendar.YEAR)
        // The end is moved to 23:59:59 of its day, so an event starting at any second of that day
        // falls inside the range.
        val dateTo = Calendar.getInstance().apply {
            set(toYear, toMonth, toDay, 23, 59, 59)
        }.time

        dateModifier = ItemModifier.StartDate.FromTo(dateFrom, dateTo)
    }

    fun clearCalendar() {
        dateModifier = null
        mutableEffectData.postEvent(CalendarViewEffect.ClearCalendar)
    }
}
