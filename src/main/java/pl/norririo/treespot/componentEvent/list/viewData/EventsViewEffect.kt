package pl.norririo.treespot.componentEvent.list.viewData

import pl.norririo.treespot.guideCommon.event.Event

sealed class EventsViewEffect {
    /** Every event not yet ended, whatever the list's filter, e.g. for the calendar. */
    class AllEventsLoaded(val allEvents: List<Event>) : EventsViewEffect()
}
