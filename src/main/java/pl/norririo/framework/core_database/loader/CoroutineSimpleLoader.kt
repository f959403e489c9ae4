/*
 * Lets a coroutine run a query without blocking its thread: the cursor is opened and its query run
 * on the IO dispatcher, then returned to the caller.
 */
package pl.norririo.framework.core_database.loader

import android.database.Cursor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.norririo.framework.core_database.databaseManager.DatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

interface CoroutineSimpleLoader {
    /** Runs the query on the current database; the caller closes the cursor. */
    suspend fun load(sql: RawSql): Cursor
}

class DatabaseCoroutineSimpleLoader(manager: DatabaseManager) : CoroutineSimpleLoader {
    /**
     * Does the query itself, and this class only moves the work off the caller's thread.
     */
    private val loader = SimpleDatabaseLoader(manager)

    override suspend fun load(sql: RawSql): Cursor = withContext(Dispatchers.IO) { loader.load(sql) }
}
