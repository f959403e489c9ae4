package pl.norririo.treespot.guideCommon.type

import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.item.ItemId

interface GuideTypeRepository {
    /** Whether the item is a place, trip, event or article. */
    suspend fun getType(itemId: ItemId): CategoryType
}
