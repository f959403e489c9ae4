/*
 * Builds the full detail of one place from several queries run in turn. It first reads the place
 * row with its postal code, city, description and contact, then the ids of trips that link to the
 * place, then those trips sorted by name, then the place's images. The description, phone numbers,
 * email and web address come from the contact part of the first row. The trips are loaded through
 * the trip repository, so they are built the same way as everywhere else.
 */
package pl.norririo.treespot.guideRepository.item

import pl.norririo.framework.core_database.loader.DatabaseCoroutineSimpleLoader
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideCommon.place.PlaceDetail
import pl.norririo.treespot.guideCommon.place.repository.PlaceDetailRepository
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.guideRepository.ints

/** The category and parameter repositories are taken as the definition passes them; a place detail holds neither. */
class PlaceDetailBridgeRepository(
    private val itemMultimediaRepository: ItemMultimediaRepository,
    private val categoryRepository: CategoryRepository,
    private val tripRepository: TripRepository,
    private val parameterRepository: ParameterRepository,
) : PlaceDetailRepository {
    private val loader = DatabaseCoroutineSimpleLoader(TreespotDatabaseManager)

    /** Throws NoSuchElementException when there is no place with this id. */
    override suspend fun getPlaceDetail(itemId: ItemId): PlaceDetail {
        // Filtering by the place type means that a trip or any other item with this id yields no
        // row, so first below throws.
        val sql = ItemSqlBuilder().filterByType { place() }.withSimple().withPostalCode().withCity().withDescription()
            .withContact().filterByIds(listOf(itemId.rawValue)).buildSql()
        val (place, contact) = loader.load(sql).items { toPlace() to contact() }.first()
        // The trip ids come from the link table, so the trips loaded are exactly the ones linked
        // to this item.
        val tripIds = loader.ints("SELECT trip_id FROM trip_has_item WHERE item_id = ?", itemId)
        val trips = tripRepository.getTrips(
            ItemSqlBuilder().filterByType { trip() }.withSimple().withTripAttributes().filterByIds(tripIds).sortByName().buildSql()
        )
        return PlaceDetail(place, contact.description, trips, itemMultimediaRepository.getMultimedia(itemId),
            contact.numbers, contact.email, contact.www)
    }
}
