package pl.norririo.treespot.treespotCommon.favourites

import kotlinx.coroutines.flow.Flow

/** The raw ids of the items the user marked as favourite. */
interface FavouritesRepository {
    /** The current ids, then the ids after every change. */
    fun observeAll(): Flow<List<Int>>

    suspend fun add(id: Int)

    suspend fun remove(id: Int)
}
