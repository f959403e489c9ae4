package pl.norririo.treespot.treespotCommon.attributes.reader

/** Reads the columns of one row by name. */
interface PrimitivesReader {
    fun getInt(column: String): Int
    fun getDouble(column: String): Double

    /** Stored as 0 or 1. */
    fun getBoolean(column: String): Boolean

    /** An SQL NULL reads as "". */
    fun getString(column: String): String
}
