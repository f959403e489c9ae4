/*
 * Turns loaded events into a calendar state, replacing only the events of the previous state.
 */
package pl.norririo.treespot.componentEvent.calendar.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.guideCommon.event.Event

sealed class EventCalendarViewResult : ViewResult<EventCalendarViewState> {
    class Loaded(private val events: List<Event>) : EventCalendarViewResult() {
        override fun toViewState(lastState: EventCalendarViewState) = lastState.copy(events = events)
    }
}
