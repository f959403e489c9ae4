/*
 * Typed putters and getters for bundle extras under private keys, so callers never handle the key
 * strings.
 */
package pl.norririo.framework.guide.extensions

import android.os.Bundle

private const val CATEGORY_ID = "categoryId"
private const val CATEGORY_IDS = "categoryIds"
private const val SLUG = "slug"

fun Bundle.putCategoryId(categoryId: Int) = putInt(CATEGORY_ID, categoryId)

/** 0 when no category was given. */
fun Bundle.getCategoryId(): Int = getInt(CATEGORY_ID)

/**
 * Stored as an IntArray; the getter gives null when nothing was put.
 */
fun Bundle.putCategoryIds(categoryIds: List<Int>) = putIntArray(CATEGORY_IDS, categoryIds.toIntArray())

fun Bundle.getCategoryIds(): List<Int>? = getIntArray(CATEGORY_IDS)?.toList()

fun Bundle.putSlug(slug: String) = putString(SLUG, slug)

fun Bundle.getSlug(): String? = getString(SLUG)
