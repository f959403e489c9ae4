/*
 * Declares the trip detail fetch. Callers may supply their own places query and modifier lambda;
 * otherwise the companion builds a query filtered by the trip id.
 */
package pl.norririo.treespot.guideCommon.trip.repository

import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.trip.TripDetail
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

interface TripDetailRepository {
    suspend fun getTripDetail(id: ItemId, placesSql: RawSql = getDefaultPlacesSql(id), placesRequestInterferer: (PrimitivesModifier.()->Unit)? = null): TripDetail

    companion object{
        /**
         * Default arguments are evaluated on each call, so each query uses that call's id.
         */
        private fun getDefaultPlacesSql(id: ItemId) = ItemSqlBuilder().withSimple()
            .filterByTripId { id }
            .sortTripPlacesByDistance { }
            .buildSql()
    }
}
