package pl.norririo.framework.core_database.converterSystem

import android.database.Cursor

interface Converter<T> {
    /** Converts the row the cursor is on. */
    fun convert(cursor: Cursor): T
}
