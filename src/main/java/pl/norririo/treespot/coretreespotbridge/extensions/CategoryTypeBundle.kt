/*
 * Stores a CategoryType in a Bundle by its enum name and reads it back.
 */
package pl.norririo.treespot.coretreespotbridge.extensions

import android.os.Bundle
import pl.norririo.treespot.coretreespotbridge.category.CategoryType

private const val CATEGORY_TYPE = "categoryType"

/**
 * The stored value is the constant's name, not its numeric id.
 */
fun Bundle.putCategoryType(categoryType: CategoryType) = putString(CATEGORY_TYPE, categoryType.name)

/** The bundle must name a type. */
fun Bundle.getCategoryType(): CategoryType = CategoryType.valueOf(getString(CATEGORY_TYPE)!!)
