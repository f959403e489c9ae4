package pl.norririo.treespot.componentEvent.recommended

import pl.norririo.treespot.guideCommon.item.ItemId

/** Where the recommended events lead: one event, or the whole list. */
interface RecommendedEventsPort {
    fun startEventDetail(id: ItemId)
    fun openEvents()
}
