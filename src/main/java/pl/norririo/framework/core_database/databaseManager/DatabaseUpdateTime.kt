package pl.norririo.framework.core_database.databaseManager

interface DatabaseUpdateTime {
    /** When the database was last replaced (epoch ms); null while it is still the one shipped with the app. */
    val lastUpdateTime: Long?
}
