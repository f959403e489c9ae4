package pl.norririo.treespot.guideCommon.category.checkable

import pl.norririo.treespot.guideCommon.category.Category

/**
 * A top-level category with the state of its tree in a category picker: the subcategories in use
 * (their sublist shows open) and the ticked categories, the parent's own id included.
 */
class CheckableCategoryParent(
    val parentCategory: Category,
    val activeSublistCategoryIds: List<Int>,
    val checkedCategoryIds: List<Int>,
)
