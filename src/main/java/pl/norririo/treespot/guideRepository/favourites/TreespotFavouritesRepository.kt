/*
 * Stores favourite item ids in SQL and exposes them as a Flow that re-queries the table each time
 * a write through this instance bumps a counter.
 */
package pl.norririo.treespot.guideRepository.favourites

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import pl.norririo.framework.core_database.loader.DatabaseCoroutineSimpleLoader
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideRepository.rows
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

/** Keeps the ids in the guide database's favourites table, which survives database updates. */
class TreespotFavouritesRepository : FavouritesRepository {
    private val loader = DatabaseCoroutineSimpleLoader(TreespotDatabaseManager)
    /**
     * Its value serves only as a change signal. StateFlow hands the current value to each new
     * collector, so observers get the list as soon as they subscribe.
     */
    private val changes = MutableStateFlow(0)

    override fun observeAll(): Flow<List<Int>> = changes.map {
        loader.load(RawSql("SELECT item_id FROM favourites ORDER BY item_id", emptyList())).rows { it.getInt(0) }
    }

    override suspend fun add(id: Int) = write("INSERT OR IGNORE INTO favourites (item_id) VALUES (?)", id)

    /**
     * Removing an id that is not stored deletes nothing but still triggers a re-query.
     */
    override suspend fun remove(id: Int) = write("DELETE FROM favourites WHERE item_id = ?", id)

    private suspend fun write(sql: String, id: Int) {
        withContext(Dispatchers.IO) { TreespotDatabaseManager.getCurrentDatabase().useDatabase { it.execSQL(sql, arrayOf(id)) } }
        // Bumped only after the write has completed, so the re-query sees the change.
        changes.update { it + 1 }
    }
}
