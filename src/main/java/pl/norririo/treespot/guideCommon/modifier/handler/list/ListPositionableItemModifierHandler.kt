/*
 * Adds a distance sort for items that have a position and passes every other modifier to the base
 * handler.
 */
package pl.norririo.treespot.guideCommon.modifier.handler.list

import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

/** Also sorts by distance from the user's position. */
open class ListPositionableItemModifierHandler<T : BasePositionableItem> : ListItemModifierHandler<T>() {

    override fun apply(modifier: ItemModifier, items: List<T>): List<T> =
        if (modifier is ItemModifier.Sort.UserLocation) {
            // sortedBy is stable, so items at equal distance keep the order earlier modifiers gave
            // them; handle applies this sort last.
            items.sortedBy { it.position.distanceToPoint(modifier.latLngAlt) }
        } else {
            super.apply(modifier, items)
        }
}
