/*
 * Reads trips by running a query and turning each row into a trip; getTrip is the single-id case
 * of getTrips.
 */
package pl.norririo.treespot.guideRepository.item

import pl.norririo.framework.core.id.Id
import pl.norririo.framework.core_database.loader.DatabaseCoroutineSimpleLoader
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

class TripBridgeRepository : TripRepository {
    private val loader = DatabaseCoroutineSimpleLoader(TreespotDatabaseManager)

    /**
     * The query must select the columns that toTrip reads; every caller shown builds it with the
     * simple and trip-attribute columns, as getTrip does.
     */
    override suspend fun getTrips(sql: RawSql): List<Trip> = loader.load(sql).items { toTrip() }

    /** Throws NoSuchElementException when there is no trip with this id. */
    override suspend fun getTrip(id: Id): Trip = getTrips(
        ItemSqlBuilder().filterByType { trip() }.withSimple().withTripAttributes().filterByIds(listOf(id.rawValue)).buildSql()
    ).first()
}
