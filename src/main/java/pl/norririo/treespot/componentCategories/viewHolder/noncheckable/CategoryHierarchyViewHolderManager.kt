package pl.norririo.treespot.componentCategories.viewHolder.noncheckable

import android.view.LayoutInflater
import pl.norririo.treespot.componentCategories.viewHolder.CategoryRowManager

/** Rows to pick one category from: a category with subcategories opens them, any other is picked. */
class CategoryHierarchyViewHolderManager(inflater: LayoutInflater) : CategoryRowManager(inflater, false)
