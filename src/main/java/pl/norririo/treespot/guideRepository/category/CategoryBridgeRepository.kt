/*
 * Every call loads the whole category table in one query and builds the trees in memory. Roots are
 * rows with no parent. Each node's children are the rows whose parent_id equals its id, and they
 * keep the query's weight order.
 */
package pl.norririo.treespot.guideRepository.category

import pl.norririo.framework.core_database.loader.CoroutineSimpleLoader
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideRepository.currentLanguage
import pl.norririo.treespot.guideRepository.rows
import pl.norririo.treespot.guideRepository.translatedName

/** Categories by weight, heaviest first, named in the current language. */
class CategoryBridgeRepository(private val loader: CoroutineSimpleLoader) : CategoryRepository {
    /**
     * Only top-level categories of the given type are returned. Their subcategories are attached
     * whatever their own type is.
     */
    override suspend fun getCategories(type: CategoryType): List<Category> =
        load().let { rows -> rows.filter { it.parentId == null && it.type == type.id }.map { it.toCategory(rows) } }

    /** Throws NoSuchElementException when there is no category with this id. */
    override suspend fun getParentCategoryById(id: Int): Category = load().let { rows -> rows.first { it.id == id }.toCategory(rows) }

    /**
     * A NULL translated name means no translation row exists, and it becomes an empty string.
     */
    private suspend fun load() = loader.load(RawSql(
        "SELECT c.id, c.parent_id, c.type, ${translatedName("category_translation", "category_id", "c.id")} " +
            "FROM category c ORDER BY c.weight DESC", listOf(currentLanguage)
    )).rows { Row(it.getInt(0), if (it.isNull(1)) null else it.getInt(1), it.getInt(2), it.getString(3).orEmpty()) }

    private class Row(val id: Int, val parentId: Int?, val type: Int, val name: String) {
        /**
         * Each node rescans the full row list to find its children.
         */
        fun toCategory(rows: List<Row>): Category = Category(id, name, rows.filter { it.parentId == id }.map { it.toCategory(rows) })
    }
}
