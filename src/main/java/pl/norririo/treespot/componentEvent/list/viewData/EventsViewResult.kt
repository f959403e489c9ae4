/*
 * Results that turn into the next list state; a list load replaces only the events to show.
 */
package pl.norririo.treespot.componentEvent.list.viewData

import pl.norririo.treespot.guideCommon.event.Event

sealed class EventsViewResult {
    abstract fun toViewState(previousViewState: EventsViewState): EventsViewState

    class LoadedForList(private val items: List<Event>) : EventsViewResult() {
        override fun toViewState(previousViewState: EventsViewState) = previousViewState.copy(eventsToShow = items)
    }
}
