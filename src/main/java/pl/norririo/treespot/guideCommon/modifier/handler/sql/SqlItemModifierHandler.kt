/*
 * Builds one SQL query from a list of item modifiers and passes it to a callback. handle runs
 * synchronously: it drops modifiers whose isValid is false, applies the rest in list order through
 * the private apply extension, and calls loadResult exactly once per call. With an empty list, the
 * query carries only what the producer set up.
 */
package pl.norririo.treespot.guideCommon.modifier.handler.sql

import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

/**
 * Turns the modifiers that SQL can apply into a query on a fresh builder and hands it on. The
 * user-location and event-length orders are left to the list handlers, which sort loaded items.
 */
class SqlItemModifierHandler(
    private val sqlBuilderProducer: () -> ItemSqlBuilder,
    private val loadResult: (RawSql) -> Unit
) {
    fun handle(modifiers: List<ItemModifier>) {
        val builder = sqlBuilderProducer()
        // Modifiers are applied in list order; invalid ones never reach the builder.
        modifiers.filter { it.isValid() }.forEach { builder.apply(it) }
        loadResult(builder.buildSql())
    }

    private fun ItemSqlBuilder.apply(modifier: ItemModifier) {
        // Category and CategoryIds both become the same category-id filter.
        when (modifier) {
            is ItemModifier.Name -> filterByName(modifier.query)
            is ItemModifier.Id -> filterByIds(listOf(modifier.itemId.rawValue))
            is ItemModifier.CategoryIds -> filterByCategoryIds(modifier.ids)
            is ItemModifier.Category -> filterByCategoryIds(modifier.ids)
            ItemModifier.Favourites -> filterByFavourites()
            is ItemModifier.TripDistance -> filterByLengthRange(modifier.fromMeters, modifier.toMeters)
            is ItemModifier.TripDuration -> filterByDurationRange(modifier.fromMinutes, modifier.toMinutes)
            is ItemModifier.StartDate.FromTo -> filterByStartDate(modifier.dateFrom, modifier.dateTo)
            // The Name and StartDate sorts take no argument. The Weight sort below wraps the value
            // the builder passes in SortOption.ASC when ascending is true, and in DESC otherwise.
            ItemModifier.Sort.Name -> sortByName()
            ItemModifier.Sort.StartDate -> sortByStartDate()
            is ItemModifier.Sort.Weight ->
                sortByWeight { if (modifier.ascending) SortOption.ASC(it) else SortOption.DESC(it) }
            is ItemModifier.Sort.UserLocation, ItemModifier.Sort.EventsByMinDays -> Unit
        }
    }
}
