package pl.norririo.treespot.treespotCommon.attributes.interferer

import pl.norririo.treespot.treespotCommon.attributes.reader.PrimitivesReader

/**
 * A reader a caller may bend before rows are read: a replaced column is read from another one,
 * e.g. a name from a column of the caller's own query.
 */
class PrimitivesModifier(private val reader: PrimitivesReader) : PrimitivesReader {
    private val replaced = HashMap<String, String>()

    /** Reads [column] from [source] instead. */
    fun replace(column: String, source: String) {
        replaced[column] = source
    }

    private fun source(column: String) = replaced[column] ?: column

    override fun getInt(column: String): Int = reader.getInt(source(column))
    override fun getDouble(column: String): Double = reader.getDouble(source(column))
    override fun getBoolean(column: String): Boolean = reader.getBoolean(source(column))
    override fun getString(column: String): String = reader.getString(source(column))
}
