/*
 * Loads trips by a built SQL query, or one trip by its id.
 */
package pl.norririo.treespot.guideCommon.trip.repository

import pl.norririo.framework.core.id.Id
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.trip.Trip

interface TripRepository {
    suspend fun getTrips(sql: RawSql): List<Trip>

    /**
     * Takes a general Id rather than ItemId, and returns non-null.
     */
    suspend fun getTrip(id: Id): Trip
}
