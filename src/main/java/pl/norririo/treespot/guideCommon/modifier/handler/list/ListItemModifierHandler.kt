package pl.norririo.treespot.guideCommon.modifier.handler.list

import java.text.Collator
import pl.norririo.treespot.guideCommon.item.BaseItem
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

/**
 * Applies modifiers to items already loaded: the filters the items carry data for, and the sorts
 * SQL does poorly (names by the language's collation; distance, see the positionable handler).
 * Modifiers the items cannot answer (favourites, weight...) keep the order and items as loaded, and so
 * do category ids, which SQL widens to their subcategories. Other filters are repeated harmlessly after
 * SQL. The user-location sort comes last, so it wins.
 */
open class ListItemModifierHandler<T : BaseItem> {

    fun handle(modifiers: List<ItemModifier>, items: List<T>): List<T> = modifiers
        .filter { it.isValid() }
        .sortedBy { it is ItemModifier.Sort.UserLocation }
        .fold(items) { list, modifier -> apply(modifier, list) }

    protected open fun apply(modifier: ItemModifier, items: List<T>): List<T> = when (modifier) {
        is ItemModifier.Name -> items.filter { it.name.contains(modifier.query, ignoreCase = true) }
        is ItemModifier.Id -> items.filter { it.id == modifier.itemId }
        is ItemModifier.Category -> items.filter { it.categoryId in modifier.ids }
        is ItemModifier.Sort.Name -> items.sortedWith(compareBy(Collator.getInstance()) { it.name })
        else -> items
    }
}
