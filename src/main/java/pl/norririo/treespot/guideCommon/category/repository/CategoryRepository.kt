package pl.norririo.treespot.guideCommon.category.repository

import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.Category

interface CategoryRepository {
    /** The hierarchy of one item type: its top-level categories, each with its children. */
    suspend fun getCategories(type: CategoryType): List<Category>

    /** The category with this id, with its children. */
    suspend fun getParentCategoryById(id: Int): Category
}
