/*
 * Reads events from item queries and builds an event's detail from three sources. The first is one
 * item row holding the event, its description and its contact fields. The second is the
 * event_has_item links, turned into places through PlaceRepository and sorted by name. The third
 * is the item's multimedia. The loads run one after another.
 */
package pl.norririo.treespot.guideRepository.item

import pl.norririo.framework.core_database.loader.CoroutineSimpleLoader
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.guideCommon.event.EventDetail
import pl.norririo.treespot.guideCommon.event.repository.EventRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideRepository.ints

class EventBridgeRepository(
    private val loader: CoroutineSimpleLoader,
    private val placeRepository: PlaceRepository,
    private val itemMultimediaRepository: ItemMultimediaRepository,
) : EventRepository {
    /** The query must select withSimple() and withEventAttributes() columns. */
    override suspend fun getEvents(sql: RawSql): List<Event> = loader.load(sql).items { toEvent() }

    /** Throws NoSuchElementException when there is no event with this id. */
    override suspend fun getEventDetail(itemId: ItemId): EventDetail {
        val sql = ItemSqlBuilder().filterByType { event() }.withSimple().withEventAttributes().withDescription()
            .withContact().filterByIds(listOf(itemId.rawValue)).buildSql()
        // Reading both values from the same row means a single query yields the event and its
        // contact texts.
        val (event, contact) = loader.load(sql).items { toEvent() to contact() }.first()
        // Fetches the ids of places linked to this event, with the event's id bound to the single
        // "?".
        val placeIds = loader.ints("SELECT item_id FROM event_has_item WHERE event_id = ?", itemId)
        val places = placeRepository.getPlaces(
            ItemSqlBuilder().filterByType { place() }.withSimple().withPostalCode().withCity().filterByIds(placeIds).sortByName().buildSql()
        )
        // The description comes from the Contact, which reads the same column as
        // ItemRow.description.
        return EventDetail(event, contact.description, places, itemMultimediaRepository.getMultimedia(itemId),
            contact.numbers, contact.email, contact.www)
    }
}
