/*
 * Immutable state for the event calendar screen; holds an empty event list by default.
 */
package pl.norririo.treespot.componentEvent.calendar.viewData

import pl.norririo.treespot.guideCommon.event.Event

data class EventCalendarViewState(val events: List<Event> = emptyList())
