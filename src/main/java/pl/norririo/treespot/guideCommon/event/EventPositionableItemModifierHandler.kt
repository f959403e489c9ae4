/*
 * Extends the positionable list handler with modifiers that only events have data for.
 */
package pl.norririo.treespot.guideCommon.event

import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.list.ListPositionableItemModifierHandler

/** Also applies the date range and the date sorts, which only events carry data for. */
class EventPositionableItemModifierHandler : ListPositionableItemModifierHandler<Event>() {

    /**
     * FromTo keeps events that overlap the range, with both ends inclusive: an event from day 5 to
     * 7 checked against days 7 to 10 stays. EventsByMinDays sorts by duration in milliseconds.
     * Anything else goes to the distance handler.
     */
    override fun apply(modifier: ItemModifier, items: List<Event>): List<Event> = when (modifier) {
        is ItemModifier.StartDate.FromTo ->
            items.filter { !it.startDate.after(modifier.dateTo) && !it.endDate.before(modifier.dateFrom) }
        is ItemModifier.Sort.StartDate -> items.sortedBy { it.startDate }
        is ItemModifier.Sort.EventsByMinDays -> items.sortedBy { it.endDate.time - it.startDate.time }
        else -> super.apply(modifier, items)
    }
}
