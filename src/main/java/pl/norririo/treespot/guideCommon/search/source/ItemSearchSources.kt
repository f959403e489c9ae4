/*
 * Search sources that look up places and trips by name in the database. Both build the same query
 * through namedLike, which differs only in the type filter. Each runs the query through its
 * repository and maps every hit to a search result. The nested factories create a new source on
 * each call.
 */
package pl.norririo.treespot.guideCommon.search.source

import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.framework.treespot_database.sqlBuilder.TypeFilterScope
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.search.result.SearchResultPlace
import pl.norririo.treespot.guideCommon.search.result.SearchResultTrip
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

/** Items of one type whose name holds the clause. */
private fun namedLike(clause: String, limit: Int, type: TypeFilterScope.(String) -> FilterOption): RawSql =
    ItemSqlBuilder().filterByType(type).withSimple().filterByName(clause).sortByName().withLimitAndOffset(limit).buildSql()

class PlaceSearchSource(private val repository: PlaceRepository) : SearchSource {
    // The query is sorted by name and capped at limit rows. Places show their small category icon
    // and carry their position for the map.
    override suspend fun search(clause: String, limit: Int) = repository.getPlaces(namedLike(clause, limit) { place() })
        .map { SearchResultPlace(it.id, it.name, it.getCategoryPhoto(ImageSize.SMALL), it.position) }

    class Factory(private val repository: PlaceRepository) : SearchSource.Factory {
        /**
         * Returns a new source that shares the factory's repository.
         */
        override fun create() = PlaceSearchSource(repository)
    }
}

class TripSearchSource(private val repository: TripRepository) : SearchSource {
    /**
     * Trips show their own small photo, with AppConstants.noPhoto passed as the noPhoto argument.
     */
    override suspend fun search(clause: String, limit: Int) = repository.getTrips(namedLike(clause, limit) { trip() })
        .map { SearchResultTrip(it.id, it.name, it.getPhoto(ImageSize.SMALL, AppConstants.noPhoto)) }

    class Factory(private val repository: TripRepository) : SearchSource.Factory {
        /**
         * Returns a new source that shares the factory's repository.
         */
        override fun create() = TripSearchSource(repository)
    }
}
