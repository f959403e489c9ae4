/*
 * Gives filterByType's block one equality option per item type, each comparing the column with a
 * CategoryType constant.
 */
package pl.norririo.framework.treespot_database.sqlBuilder

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.coretreespotbridge.category.CategoryType

/** Receiver of ItemSqlBuilder.filterByType's block: ready options on the item type [column]. */
class TypeFilterScope(private val column: String) {
    /**
     * Each of these options matches exactly one type.
     */
    fun place(): FilterOption = FilterOption.EQ(column, CategoryType.PLACE)
    fun trip(): FilterOption = FilterOption.EQ(column, CategoryType.TRIP)
    fun event(): FilterOption = FilterOption.EQ(column, CategoryType.EVENT)
    fun article(): FilterOption = FilterOption.EQ(column, CategoryType.ARTICLE)
}
