package pl.norririo.treespot.guideCommon.place.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.place.Place

interface PlaceRepository {
    suspend fun getPlaces(sql: RawSql): List<Place>

    /** Null when there is no place with this id. */
    suspend fun getPlace(id: ItemId): Place?
}
