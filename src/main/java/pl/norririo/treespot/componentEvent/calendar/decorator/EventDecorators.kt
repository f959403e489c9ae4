package pl.norririo.treespot.componentEvent.calendar.decorator

import android.graphics.Color
import android.graphics.drawable.Drawable
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.prolificinteractive.materialcalendarview.spans.DotSpan

/** A dot under each of [days], the days events start on. */
class ExistingEventDecorator(private val days: HashSet<CalendarDay>) : DayViewDecorator {
    override fun shouldDecorate(day: CalendarDay) = day in days

    override fun decorate(view: DayViewFacade) = view.addSpan(DotSpan(5f, Color.rgb(0xEF, 0x6C, 0x00)))
}

/** Every day's background: [drawable], a state list whose checked state marks the chosen days. */
class SelectedEventDecorator(private val drawable: Drawable) : DayViewDecorator {
    override fun shouldDecorate(day: CalendarDay) = true

    override fun decorate(view: DayViewFacade) = view.setSelectionDrawable(drawable)
}
