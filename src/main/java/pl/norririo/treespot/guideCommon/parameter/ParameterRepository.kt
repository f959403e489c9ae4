package pl.norririo.treespot.guideCommon.parameter

import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.item.ItemId

interface ParameterRepository {
    /** The values of one parameter over all items of a type. */
    suspend fun getValuesByParamId(categoryType: CategoryType, paramId: Int): List<ParameterValue>

    suspend fun getParameters(): List<Parameter>

    suspend fun getValuesForItem(itemId: ItemId): List<ParameterValue>
}
