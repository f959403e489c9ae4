package pl.norririo.framework.core_database.databaseManager

import android.database.sqlite.SQLiteDatabase

/** Owns a database that may be replaced at run time, so it is looked up for each use. */
interface DatabaseManager {
    fun getCurrentDatabase(): ManagedDatabase
}

/** The database open at the time it was looked up. */
class ManagedDatabase(private val database: SQLiteDatabase) {
    fun <T> useDatabase(action: DatabaseAction<T>): T = action.execute(database)
}

fun interface DatabaseAction<T> {
    fun execute(database: SQLiteDatabase): T
}
