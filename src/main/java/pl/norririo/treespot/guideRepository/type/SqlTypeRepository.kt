/*
 * Finds an item's category type by reading its numeric type and matching it to a CategoryType id.
 */
package pl.norririo.treespot.guideRepository.type

import pl.norririo.framework.core_database.loader.CoroutineSimpleLoader
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.type.GuideTypeRepository
import pl.norririo.treespot.guideRepository.ints

class SqlTypeRepository(private val loader: CoroutineSimpleLoader) : GuideTypeRepository {
    /** Throws NoSuchElementException when there is no item with this id. */
    override suspend fun getType(itemId: ItemId): CategoryType =
        loader.ints("SELECT type FROM item WHERE id = ?", itemId).first().let { type -> CategoryType.values().first { it.id == type } }
}
