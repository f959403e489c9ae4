package pl.norririo.treespot.componentCategories.screen

import androidx.lifecycle.ViewModel
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.checkable.CheckableCategoryParent
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository

/** The categories screen's model: the category tree of one item type, nothing ticked. */
class CategoryListViewModel(private val categoryRepository: CategoryRepository) : ViewModel() {

    suspend fun getCategories(type: CategoryType): List<CheckableCategoryParent> =
        categoryRepository.getCategories(type).map { CheckableCategoryParent(it, emptyList(), emptyList()) }

    /** The tree as a single-choice list shows it. */
    suspend fun getSingleCategoryCategories(categoryType: CategoryType): List<CategoryHierarchyViewParent> =
        getCategories(categoryType).map(::CategoryHierarchyViewParent)
}
