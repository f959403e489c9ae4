/*
 * Produces ORDER BY terms as plain text, column then direction, for SqlBuilder to join.
 */
package pl.norririo.library.sqlbuilder.sorter

/** One ORDER BY term. */
sealed class SortOption(val column: String, private val direction: String) {

    fun toSql() = "$column $direction"

    class ASC(column: String) : SortOption(column, "ASC")
    class DESC(column: String) : SortOption(column, "DESC")
}
