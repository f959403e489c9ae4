package pl.norririo.framework.treespot_database.sqlBuilder

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder
import pl.norririo.treespot.guideCommon.item.ItemId

/**
 * Queries guide items. The with* calls choose columns (named as in the table; name and description
 * are read in LanguageManager's language, else English, else Polish, else any), the filter* calls
 * add conditions joined with AND, the sort* calls add ORDER BY terms in call order. Event dates are
 * text "yyyy-MM-dd HH:mm:ss"; an event without end has date_end NULL.
 */
class ItemSqlBuilder : SqlBuilder("item") {

    /** id, type, name, category_id, picture_id, lat, lng, alt, weight, recommended */
    fun withSimple() = translated().apply {
        select("item.id", "item.type", "tr.name", "item.category_id", "item.picture_id",
            "item.lat", "item.lng", "item.alt", "item.weight", "item.recommended")
    }

    /** description (HTML) */
    fun withDescription() = translated().apply { select("tr.description") }

    /** phone, email, www */
    fun withContact() = apply { select("item.phone", "item.email", "item.www") }

    fun withPostalCode() = apply { select("item.postal_code") }

    /** city, address */
    fun withCity() = apply { select("item.city", "item.address") }

    /** length (m), duration (min) */
    fun withTripAttributes() = apply { select("item.length", "item.duration") }

    fun withDateEnd() = apply { select("item.date_end") }

    /** date_start, date_end, address, postal_code, city */
    fun withEventAttributes() =
        apply { select("item.date_start", "item.date_end", "item.address", "item.postal_code", "item.city") }

    fun filterByType(option: TypeFilterScope.(column: String) -> FilterOption) =
        filterOn("item.type") { TypeFilterScope(it).option(it) }

    /** Events held at the places the option picks (its column is the place id). */
    fun filterEventsByObjectId(option: (column: String) -> FilterOption) = apply {
        val place = option("event_has_item.item_id").toSql()
        filter(RawSql("item.id IN (SELECT event_has_item.event_id FROM event_has_item WHERE ${place.sql})", place.args))
    }

    /** The option's column is the end date, events without end counting as ending never. */
    fun filterByEndDate(option: (column: String) -> FilterOption) = filterOn(END, option)

    /** Events overlapping [from]..[to]. */
    fun filterByStartDate(from: Date, to: Date) = apply {
        filter(FilterOption.LE("item.date_start", format(to)))
        filter(FilterOption.GE(END, format(from)))
    }

    /** The places of a trip; [tripId]'s toString() is bound. */
    fun filterByTripId(tripId: () -> ItemId) = apply {
        join("JOIN trip_has_item th ON th.item_id = item.id AND th.trip_id = ?", listOf(tripId().rawValue.toString()))
    }

    fun filterByIds(ids: List<Int>) = apply { filter(FilterOption.IN("item.id", ids)) }

    /** Items in these categories or in their subcategories. */
    fun filterByCategoryIds(ids: List<Int>) = apply {
        val own = FilterOption.IN("item.category_id", ids).toSql()
        val parents = FilterOption.IN("parent_id", ids).toSql()
        filter(RawSql("(${own.sql} OR item.category_id IN (SELECT id FROM category WHERE ${parents.sql}))", own.args + parents.args))
    }

    /** Name containing [query]; ASCII letters match in either case. */
    fun filterByName(query: String) = translated().apply { filter(FilterOption.LIKE("tr.name", "%$query%")) }

    fun filterByFavourites() = apply { filter(RawSql("item.id IN (SELECT item_id FROM favourites)", emptyList())) }

    /** Trips from [min] to [max] metres long. */
    fun filterByLengthRange(min: Int, max: Int) = range("item.length", min, max)

    /** Trips taking from [min] to [max] minutes. */
    fun filterByDurationRange(min: Int, max: Int) = range("item.duration", min, max)

    /** Orders a trip's places (after [filterByTripId]) along it; a SortOption returned from [order] replaces the default ASC. */
    fun sortTripPlacesByDistance(order: (column: String) -> Any? = {}) =
        apply { sort(order("th.distance") as? SortOption ?: SortOption.ASC("th.distance")) }

    fun sortByRecommended(order: (column: String) -> SortOption) = apply { sort(order("item.recommended")) }

    fun sortByWeight(order: (column: String) -> SortOption) = apply { sort(order("item.weight")) }

    fun sortByName() = translated().apply { sort(SortOption.ASC("tr.name COLLATE LOCALIZED")) }

    fun sortByStartDate() = apply { sort(SortOption.ASC("item.date_start")) }

    fun withLimitAndOffset(limit: Int, offset: Int = 0) = apply { limit(limit, offset) }

    private fun filterOn(column: String, option: (String) -> FilterOption) = apply { filter(option(column)) }

    private fun range(column: String, min: Int, max: Int) = apply {
        filter(FilterOption.GE(column, min))
        filter(FilterOption.LE(column, max))
    }

    private fun translated() = apply {
        join("LEFT JOIN item_translation tr ON tr.item_id = item.id AND tr.lang = (SELECT t.lang FROM item_translation t " +
            "WHERE t.item_id = item.id ORDER BY t.lang = ? DESC, t.lang = 'en' DESC, t.lang = 'pl' DESC LIMIT 1)",
            listOf(LanguageManager.currentLocale.language))
    }

    private fun format(date: Date) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(date)

    private companion object {
        const val END = "IFNULL(item.date_end, '9999-12-31 23:59:59')"
    }
}
