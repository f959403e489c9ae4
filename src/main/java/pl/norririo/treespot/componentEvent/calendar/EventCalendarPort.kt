package pl.norririo.treespot.componentEvent.calendar

/** What a calendar screen's parent gives it: the model holding the events and the chosen days. */
interface EventCalendarPort {
    val calendarViewModel: EventCalendarViewModel
}
