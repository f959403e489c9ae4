/*
 * Maps item query rows to Places. getPlace builds its own single-id query with the same columns as
 * the event detail's place query, and it returns null instead of throwing when no row matches.
 */
package pl.norririo.treespot.guideRepository.item

import pl.norririo.framework.core_database.loader.CoroutineSimpleLoader
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository

class PlaceBridgeRepository(private val loader: CoroutineSimpleLoader) : PlaceRepository {
    override suspend fun getPlaces(sql: RawSql): List<Place> = loader.load(sql).items { toPlace() }

    override suspend fun getPlace(id: ItemId): Place? = getPlaces(
        ItemSqlBuilder().filterByType { place() }.withSimple().withPostalCode().withCity().filterByIds(listOf(id.rawValue)).buildSql()
    ).firstOrNull()
}
