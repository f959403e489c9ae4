package pl.norririo.treespot.componentEvent.calendar.viewData

sealed class CalendarViewEffect {
    /** The calendar drops its selected days. */
    object ClearCalendar : CalendarViewEffect()
}
