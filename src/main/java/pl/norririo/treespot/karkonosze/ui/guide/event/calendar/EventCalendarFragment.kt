/*
 * Shows a month calendar that marks the days on which events start and lets the user pick one day
 * or a range of days, handing each choice to the calendar view model reached through
 * EventCalendarPort. Each new view state re-decorates the calendar, re-registers its listeners and
 * re-applies the view model's modifier as the visible selection. A ClearCalendar effect wipes the
 * selection. User picks flow back through setCalendarDate, setCalendarDates or clearCalendar. Both
 * observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
 */
package pl.norririo.treespot.karkonosze.ui.guide.event.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import java.util.Calendar
import java.util.Date
import pl.norririo.library.android_utils_library.ParentFragmentDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.treespot.componentEvent.calendar.EventCalendarPort
import pl.norririo.treespot.componentEvent.calendar.decorator.ExistingEventDecorator
import pl.norririo.treespot.componentEvent.calendar.decorator.SelectedEventDecorator
import pl.norririo.treespot.componentEvent.calendar.viewData.CalendarViewEffect
import pl.norririo.treespot.componentEvent.calendar.viewData.EventCalendarViewState
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.karkonosze.R
import pl.norririo.treespot.karkonosze.databinding.FragmentCalendarBinding

class EventCalendarFragment : Fragment() {

    private val viewBinding: FragmentCalendarBinding by lazyFragment {
        FragmentCalendarBinding.inflate(layoutInflater)
    }

    private val calendarPort: EventCalendarPort by ParentFragmentDelegate()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Range mode lets a pick span several days; such picks reach the range listener set in
        // renderEvents.
        viewBinding.calendarView.selectionMode = MaterialCalendarView.SELECTION_MODE_RANGE
        calendarPort.calendarViewModel.stateData.observeSkipNull(
            viewLifecycleOwner,
            ::renderViewState
        )
        calendarPort.calendarViewModel.effectData.observeEvent(
            viewLifecycleOwner
        ) {
            when (it) {
                CalendarViewEffect.ClearCalendar -> viewBinding.calendarView.clearSelection()
            }
        }
    }

    private fun renderViewState(eventCalendarViewState: EventCalendarViewState) {
        renderEvents(eventCalendarViewState.events)
    }

    /**
     * If the drawable lookup returns null, nothing here runs: no decorators, no listeners and no
     * selection update.
     */
    private fun renderEvents(events: List<Event>) {
        ContextCompat.getDrawable(
            requireContext(),
            R.drawable.event_selected_calendar
        )?.let { customDrawable ->
            val decorator = ExistingEventDecorator(events.map {
                // Each event's startDate becomes a CalendarDay, and the HashSet keeps one entry
                // per day, so two events starting on the same day mark that day once.
                CalendarDay.from(Calendar.getInstance().apply { time = it.startDate })
            }.toHashSet())

            val selectedDayDecorator = SelectedEventDecorator(customDrawable)

            viewBinding.calendarView.apply {
                // The decorators of an earlier render go, so only these events' days are marked.
                removeDecorators()
                addDecorator(decorator)
                addDecorator(selectedDayDecorator)
                invalidateDecorators()
                setTitleMonths(R.array.months)
                setWeekDayLabels(R.array.calendar_week_days)
                // The listeners are set again on every render, replacing the ones from the
                // previous state.
                setOnDateChangedListener { widget, date, selected ->
                    if (selected) {
                        onDaySelected(date.date)
                    } else {
                        calendarPort.calendarViewModel.clearCalendar()
                    }
                }
                setOnRangeSelectedListener { widget, dates ->
                    if (dates.size > 1) {
                        calendarPort.calendarViewModel.setCalendarDates(
                            dates.first().date,
                            dates.last().date
                        )
                    }
                }
            }
            calendarPort.calendarViewModel.modifier?.let {
                val dateFrom = it.dateFrom
                val dateTo = it.dateTo
                // Year, month and day of month are compared, and time of day is ignored. A
                // modifier running from 10:00 to 18:00 on one day therefore shows as a single
                // selected day, while any span covering two or more days shows as a range.
                if (dateFrom.year == dateTo.year && dateFrom.month == dateTo.month && dateFrom.date == dateTo.date) {
                    viewBinding.calendarView.setSelectedDate(dateFrom)
                } else {
                    viewBinding.calendarView.selectRange(
                        CalendarDay(dateFrom),
                        CalendarDay(dateTo)
                    )
                }
            } ?: viewBinding.calendarView.clearSelection()
        }
    }

    /**
     * Forwards a single tapped day. A deselected day goes to clearCalendar instead.
     */
    private fun onDaySelected(selectedDay: Date) {
        calendarPort.calendarViewModel.setCalendarDate(selectedDay)
    }
}
