package pl.norririo.treespot.guideModel.place.list

import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

/** A category tree for a filter bar, with the modifiers a list currently applies. */
data class CategoriesModifiers(val categoryHierarchy: List<Category>, val selectedCategories: List<ItemModifier>)
