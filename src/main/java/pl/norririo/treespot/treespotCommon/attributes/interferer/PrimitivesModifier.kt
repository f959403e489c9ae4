package pl.norririo.treespot.treespotCommon.attributes.interferer

import pl.norririo.treespot.treespotCommon.attributes.reader.PrimitivesReader

/** A row being read, whose values a caller may replace before the row becomes an item. */
interface PrimitivesModifier : PrimitivesReader {
    /** Later reads of [column] give [value]. */
    fun set(column: String, value: Any)
}
