/*
 * Holds what the event detail screen renders: an optional loaded detail plus display flags, all
 * null or false by default until a result replaces them.
 */
package pl.norririo.treespot.componentEvent.detail.viewData

import pl.norririo.treespot.guideCommon.event.EventDetail

data class EventDetailViewState(
    val eventDetail: EventDetail?=null,
    val showSuccess : Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = false,
    val showRelatedPlaces: Boolean = false,
    val reloadMultimedia: Boolean = false
)
