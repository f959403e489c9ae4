package pl.norririo.framework.core_database.loader

import android.database.Cursor
import pl.norririo.framework.core_database.databaseManager.DatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

interface SimpleLoader {
    /** Runs the query on the current database; the caller closes the cursor. */
    fun load(sql: RawSql): Cursor
}

class SimpleDatabaseLoader(private val manager: DatabaseManager) : SimpleLoader {
    // count makes the query run now, on the calling thread, not at the first read
    override fun load(sql: RawSql): Cursor = manager.getCurrentDatabase()
        .useDatabase { it.rawQuery(sql.sql, sql.args.toTypedArray()).apply { count } }
}
