/*
 * Builds a trip's detail: the trip row with its description, its places, its images and its
 * parameter values. The places come one of two ways. Either the place repository loads them from
 * the caller's query, or this class reads them straight from that query's cursor through a
 * PrimitivesModifier. In the second case the caller's interferer configures the modifier before
 * any row is turned into a place.
 */
package pl.norririo.treespot.guideRepository.item

import pl.norririo.framework.core_database.loader.DatabaseCoroutineSimpleLoader
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.segment.StyledSegmentsRepository
import pl.norririo.treespot.guideCommon.trip.TripDetail
import pl.norririo.treespot.guideCommon.trip.repository.TripDetailRepository
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader

class TripDetailBridgeRepository(
    private val placeRepository: PlaceRepository,
    private val itemMultimediaRepository: ItemMultimediaRepository,
    private val styledSegmentsRepository: StyledSegmentsRepository,
    private val parameterRepository: ParameterRepository,
) : TripDetailRepository {
    private val loader = DatabaseCoroutineSimpleLoader(TreespotDatabaseManager)

    /** Throws NoSuchElementException when there is no trip with this id. With an interferer, the place rows are read through it. */
    override suspend fun getTripDetail(
        id: ItemId, placesSql: RawSql, placesRequestInterferer: (PrimitivesModifier.() -> Unit)?
    ): TripDetail {
        val sql = ItemSqlBuilder().filterByType { trip() }.withSimple().withTripAttributes().withDescription()
            .filterByIds(listOf(id.rawValue)).buildSql()
        // The description is read from the same row as the trip, because the query adds it with
        // withDescription.
        val (trip, description) = loader.load(sql).items { toTrip() to description }.first()
        val places = if (placesRequestInterferer == null) placeRepository.getPlaces(placesSql) else
            loader.load(placesSql).let { it.items(PrimitivesModifier(CursorPrimitivesReader(it)).apply(placesRequestInterferer)) { toPlace() } }
        return TripDetail(trip, description, places, itemMultimediaRepository.getMultimedia(id), parameterRepository.getValuesForItem(id))
    }
}
