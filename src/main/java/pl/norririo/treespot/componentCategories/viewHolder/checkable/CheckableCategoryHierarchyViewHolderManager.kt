package pl.norririo.treespot.componentCategories.viewHolder.checkable

import android.view.LayoutInflater
import pl.norririo.treespot.componentCategories.viewHolder.CategoryRowManager

/** Rows to tick categories with; ticking a category ticks its subcategories too. */
class CheckableCategoryHierarchyViewHolderManager(inflater: LayoutInflater) : CategoryRowManager(inflater, true)
