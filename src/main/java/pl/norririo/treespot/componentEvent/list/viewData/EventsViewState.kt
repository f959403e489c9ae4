/*
 * The events list's state; it stays empty until a load replaces it.
 */
package pl.norririo.treespot.componentEvent.list.viewData

import pl.norririo.treespot.guideCommon.event.Event

data class EventsViewState(val eventsToShow: List<Event> = emptyList())
