/*
 * Supplies a fixed list of two sample events instead of running a query, so the RawSql argument to
 * getEvents is ignored.
 */
package pl.norririo.treespot.componentEvent.list

import java.text.SimpleDateFormat
import java.util.Date

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.guideCommon.event.EventDetail
import pl.norririo.treespot.guideCommon.event.repository.EventRepository
import pl.norririo.treespot.guideCommon.item.ItemId

object TestEventRepository : EventRepository {


    override suspend fun getEvents(sql: RawSql): List<Event> {
        // The first event starts and ends on the same day, while the second spans three days, so
        // both a single-day range and a multi-day range appear.
        return listOf(createEvent("str", "2020-03-20", "2020-03-20"), createEvent("str", "2020-03-19", "2020-03-21"))
    }


    /**
     * Every event gets the same item id, zero coordinates and other fixed values, and only the
     * name and date range vary.
     */
    private fun createEvent(name : String, startDate : String, endDate : String) : Event{
        return Event(
            ItemId(2),
            LatLngAlt.create(0.0, 0.0),
            name, 2, 10,
            startDate.toDefaultDate(), endDate.toDefaultDate(), "abc", "20", "czestochow")
    }

    override suspend fun getEventDetail(itemId: ItemId): EventDetail {
        TODO("not implemented")
    }

    fun String.toDefaultDate() : Date{
        // The date is parsed in the default locale and time zone, giving local midnight. A string
        // that doesn't match the pattern makes parse throw ParseException.
        return SimpleDateFormat("yyyy-MM-dd").parse(this)
    }
}
