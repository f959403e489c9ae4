/*
 * Builds WHERE conditions as RawSql. Each FilterOption becomes a parameterised fragment whose
 * values are passed as strings, in placeholder order, for SqlBuilder to join.
 */
package pl.norririo.library.sqlbuilder.filter

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

object Options {

    /** A condition on one column (or expression); values are bound as "?" with their toString(). */
    sealed class FilterOption(val column: String, private val operator: String, private val values: List<Any>) {

        fun toSql() = RawSql(
            if (this is IN) "$column IN (${values.joinToString { "?" }})" else "$column $operator ?",
            values.map { it.toString() }
        )

        class EQ(column: String, value: Any) : FilterOption(column, "=", listOf(value))
        class GT(column: String, value: Any) : FilterOption(column, ">", listOf(value))
        class GE(column: String, value: Any) : FilterOption(column, ">=", listOf(value))
        class LT(column: String, value: Any) : FilterOption(column, "<", listOf(value))
        class LE(column: String, value: Any) : FilterOption(column, "<=", listOf(value))
        class LIKE(column: String, pattern: String) : FilterOption(column, "LIKE", listOf(pattern))
        class IN(column: String, values: List<Any>) : FilterOption(column, "IN", values)
    }
}
