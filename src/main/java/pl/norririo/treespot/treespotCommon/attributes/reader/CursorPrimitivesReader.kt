package pl.norririo.treespot.treespotCommon.attributes.reader

import android.database.Cursor

/**
 * Reads the cursor's current row. Columns are found by Cursor.getColumnIndexOrThrow, which drops a
 * "table." prefix, so "item.id" finds the column "id"; an unknown column throws.
 */
class CursorPrimitivesReader(private val cursor: Cursor) : PrimitivesReader {

    private fun index(column: String) = cursor.getColumnIndexOrThrow(column)

    override fun getInt(column: String): Int = cursor.getInt(index(column))

    override fun getDouble(column: String): Double = cursor.getDouble(index(column))

    override fun getBoolean(column: String): Boolean = cursor.getInt(index(column)) != 0

    override fun getString(column: String): String = cursor.getString(index(column)).orEmpty()
}
