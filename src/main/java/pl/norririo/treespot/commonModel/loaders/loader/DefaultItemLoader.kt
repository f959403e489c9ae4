/*
 * Loads places, events or trips from their repositories, narrowed and ordered by item modifiers,
 * and hands each result to a callback. Each subclass supplies a lambda that builds its base SQL
 * and a list handler for its item type. load turns the modifiers into SQL, runs the repository
 * query on the IO dispatcher, then passes the rows through the list handler with the same
 * modifiers before calling the callback.
 */
package pl.norririo.treespot.commonModel.loaders.loader

import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.guideCommon.event.EventPositionableItemModifierHandler
import pl.norririo.treespot.guideCommon.event.repository.EventRepository
import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.list.ListPositionableItemModifierHandler
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

/**
 * Loads one kind of item narrowed by modifiers: SQL applies what it can, the list handler the rest
 * (e.g. nearest first). The query runs on the IO dispatcher; [onLoaded] gets the list in the caller's.
 */
abstract class DefaultItemLoader<T : BasePositionableItem>(
    private val onLoaded: suspend (List<T>) -> Unit,
    private val builder: () -> ItemSqlBuilder,
    private val handler: ListPositionableItemModifierHandler<T>,
) {
    /**
     * query is the repository call for this item type, and it receives the built SQL.
     */
    protected suspend fun load(modifiers: List<ItemModifier>, query: suspend (RawSql) -> List<T>) {
        // lateinit because the SQL arrives through the handler's callback; if handle never calls
        // it, reading sql throws UninitializedPropertyAccessException.
        lateinit var sql: RawSql
        // builder is passed as a lambda, and each call of it creates a new ItemSqlBuilder.
        SqlItemModifierHandler(builder) { sql = it }.handle(modifiers)
        // Only the query moves to IO; the list handling and onLoaded run back in the caller's
        // context.
        onLoaded(handler.handle(modifiers, withContext(DispatcherProvider.IO) { query(sql) }))
    }
}

class DefaultPlaceLoader(private val repository: PlaceRepository, onLoaded: suspend (List<Place>) -> Unit) :
    DefaultItemLoader<Place>(onLoaded, {
        /**
         * Places load the simple fields plus postal code and city.
         */
        ItemSqlBuilder().filterByType { place() }.withSimple().withPostalCode().withCity()
    }, ListPositionableItemModifierHandler()) {
    // Passes the repository method as the query.
    suspend fun loadPlaces(modifiers: List<ItemModifier>) = load(modifiers, repository::getPlaces)
}

class DefaultEventLoader(private val repository: EventRepository, onLoaded: suspend (List<Event>) -> Unit) :
    DefaultItemLoader<Event>(onLoaded, {
        /**
         * Events load event attributes and use their own handler,
         * EventPositionableItemModifierHandler, in place of the generic list handler.
         */
        ItemSqlBuilder().filterByType { event() }.withSimple().withEventAttributes()
    }, EventPositionableItemModifierHandler()) {
    suspend fun loadEvents(modifiers: List<ItemModifier>) = load(modifiers, repository::getEvents)
}

class DefaultTripLoader(private val repository: TripRepository, onLoaded: suspend (List<Trip>) -> Unit) :
    DefaultItemLoader<Trip>(onLoaded, {
        /**
         * Trips load the simple fields plus trip attributes and use the generic list handler.
         */
        ItemSqlBuilder().filterByType { trip() }.withSimple().withTripAttributes()
    }, ListPositionableItemModifierHandler()) {
    suspend fun loadTrips(modifiers: List<ItemModifier>) = load(modifiers, repository::getTrips)
}
