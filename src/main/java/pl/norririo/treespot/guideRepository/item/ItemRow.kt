package pl.norririo.treespot.guideRepository.item

import android.database.Cursor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.time.Duration.Companion.minutes
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.units.distance.meters
import pl.norririo.treespot.guideCommon.article.Article
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideRepository.rows
import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader
import pl.norririo.treespot.treespotCommon.attributes.reader.PrimitivesReader
import pl.norririo.treespot.treespotCommon.baseItem.EmailAddress
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.PhoneNumbers
import pl.norririo.treespot.treespotCommon.baseItem.Www

/** Maps every row of an ItemSqlBuilder query with [read], then closes the cursor. */
internal inline fun <T> Cursor.items(reader: PrimitivesReader = CursorPrimitivesReader(this), read: ItemRow.() -> T): List<T> =
    ItemRow(this, reader).let { row -> rows { row.read() } }

/** The texts of an item's detail. */
internal class Contact(val description: HtmlDescription, val numbers: PhoneNumbers, val email: EmailAddress, val www: Www)

/**
 * The current row of an item query. Columns the query did not select read as "" or 0; a NULL
 * lat means no position (0, 0), a NULL date_end an event without end (ending when it starts).
 */
internal class ItemRow(private val cursor: Cursor, reader: PrimitivesReader) : PrimitivesReader by reader {
    private fun has(column: String) = cursor.getColumnIndex(column) >= 0
    private fun isNull(column: String) = cursor.isNull(cursor.getColumnIndexOrThrow(column))
    private fun text(column: String) = if (has(column)) getString(column) else ""
    private fun number(column: String) = if (has(column)) getInt(column) else 0
    private fun date(column: String): Date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(getString(column))!!
    private val id get() = ItemId(getInt("id"))
    private val position get() = LatLngAlt.create(getDouble("lat"), getDouble("lng"), getDouble("alt"))

    fun toPlace() = Place(id, position, getString("name"), getInt("category_id"), getInt("picture_id"),
        text("address"), text("postal_code"), text("city"), !isNull("lat"))

    fun toTrip() = Trip(id, position, getString("name"), getInt("category_id"), getInt("picture_id"),
        number("length").meters, number("duration").minutes)

    fun toEvent(): Event {
        val start = date("date_start")
        return Event(id, position, getString("name"), getInt("category_id"), getInt("picture_id"), start,
            if (isNull("date_end")) start else date("date_end"), text("address"), text("postal_code"), text("city"))
    }

    fun toArticle() = Article(id, getString("name"), getInt("category_id"), getInt("picture_id"))

    val description get() = HtmlDescription(getString("description"))

    /** Needs withDescription and withContact; several phone numbers are separated by commas. */
    fun contact() = Contact(description, PhoneNumbers(getString("phone").split(',').map { it.trim() }.filter { it.isNotEmpty() }),
        EmailAddress(getString("email")), Www(getString("www")))
}
