/*
 * Wraps a checkable category parent for the hierarchy list. The companion builds these wrappers
 * from a category tree, ticking each id that appears in the applied list.
 */
package pl.norririo.treespot.componentCategories.viewEntity

import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.checkable.CheckableCategoryParent

/** One top-level entry of a CategoryHierarchyList. */
class CategoryHierarchyViewParent(val checkable: CheckableCategoryParent) {
    val parentCategory: Category get() = checkable.parentCategory

    companion object {
        /** The tree of [hierarchy], ticked where [applied] names a category. */
        fun from(hierarchy: List<Category>, applied: List<Int>): List<CategoryHierarchyViewParent> = hierarchy.map { parent ->
            val tree = listOf(parent) + parent.childCategories
            // Parent 1 with children 2 and 3 and applied [3, 1] gives ticked children [3] and
            // ticked tree [1, 3]: the lists follow tree order, and the second includes the
            // parent's own id.
            CategoryHierarchyViewParent(
                CheckableCategoryParent(
                    parent,
                    parent.childCategories.map { it.id }.filter { it in applied },
                    tree.map { it.id }.filter { it in applied },
                )
            )
        }
    }
}
