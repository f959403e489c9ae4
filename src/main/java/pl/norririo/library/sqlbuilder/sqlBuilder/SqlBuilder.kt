package pl.norririo.library.sqlbuilder.sqlBuilder

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption

/**
 * Builds one SELECT over [table]: the chosen columns (all of the table when none), joins, filters
 * joined with AND, sort terms in the order added, and a limit. Columns and joins added twice are
 * kept once. Every value is bound as a "?" argument, in the order of the text.
 */
open class SqlBuilder(private val table: String) {
    private val columns = LinkedHashMap<String, List<String>>()
    private val joins = LinkedHashMap<String, List<String>>()
    private val filters = mutableListOf<RawSql>()
    private val sorts = mutableListOf<String>()
    private var limit: RawSql? = null

    fun select(vararg columns: String): SqlBuilder = apply { columns.forEach { this.columns.getOrPut(it) { emptyList() } } }

    fun filter(option: FilterOption): SqlBuilder = apply { filters += option.toSql() }

    fun sort(option: SortOption): SqlBuilder = apply { sorts += option.toSql() }

    fun limit(limit: Int, offset: Int = 0): SqlBuilder =
        apply { this.limit = RawSql(" LIMIT ? OFFSET ?", listOf(limit.toString(), offset.toString())) }

    /** Adds a column expression whose "?" take [args]. */
    protected fun select(column: String, args: List<String>) {
        columns.getOrPut(column) { args }
    }

    /** Adds a JOIN clause whose "?" take [args]. */
    protected fun join(join: String, args: List<String> = emptyList()) {
        joins.getOrPut(join) { args }
    }

    protected fun filter(condition: RawSql) {
        filters += condition
    }

    fun buildSql(): RawSql {
        val sql = StringBuilder("SELECT ")
            .append(if (columns.isEmpty()) "$table.*" else columns.keys.joinToString())
            .append(" FROM ").append(table)
        joins.keys.forEach { sql.append(' ').append(it) }
        if (filters.isNotEmpty()) sql.append(" WHERE ").append(filters.joinToString(" AND ") { "(${it.sql})" })
        if (sorts.isNotEmpty()) sql.append(" ORDER BY ").append(sorts.joinToString())
        limit?.let { sql.append(it.sql) }
        val args = columns.values.flatten() + joins.values.flatten() + filters.flatMap { it.args } + limit?.args.orEmpty()
        return RawSql(sql.toString(), args)
    }
}
