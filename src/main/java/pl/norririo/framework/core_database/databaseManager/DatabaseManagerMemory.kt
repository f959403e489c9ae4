package pl.norririo.framework.core_database.databaseManager

import android.content.Context

/** Keeps the last update time in shared preferences, so it outlives the process. */
class DatabaseManagerMemory(context: Context) : DatabaseUpdateTime {
    private val preferences = context.getSharedPreferences("database_manager_memory", Context.MODE_PRIVATE)

    override var lastUpdateTime: Long?
        get() = preferences.getLong(KEY, 0).takeIf { it > 0 }
        set(value) = preferences.edit().putLong(KEY, value ?: 0).apply()

    private companion object {
        const val KEY = "last_update_time"
    }
}
