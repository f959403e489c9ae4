/*
 * Loads events by a raw SQL query, or one event's detail by its id, suspending while it does.
 */
package pl.norririo.treespot.guideCommon.event.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.guideCommon.event.EventDetail
import pl.norririo.treespot.guideCommon.item.ItemId

interface EventRepository {
    suspend fun getEvents(sql: RawSql): List<Event>

    suspend fun getEventDetail(itemId: ItemId): EventDetail
}
