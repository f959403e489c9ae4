package pl.norririo.library.sqlbuilder.sqlBuilder

/** A query and the values bound to its "?" placeholders, in order. */
data class RawSql(val sql: String, val args: List<String>)
