/*
 * Turns price-list rows into entities by column name. The private cursor helpers look up each
 * column's index. They throw IllegalArgumentException when the query lacks that column.
 */
package pl.norririo.framework.guide.converters.priceList

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.guide.entities.priceList.PriceGroup
import pl.norririo.framework.guide.entities.priceList.PriceInfo
import pl.norririo.framework.guide.entities.priceList.PriceSeason
import pl.norririo.framework.guide.entities.priceList.PriceValue

/** Rows of table price_group. */
class PriceGroupConverter : Converter<PriceGroup> {
    override fun convert(cursor: Cursor) = PriceGroup(cursor.int("id"), cursor.int("item_id"), cursor.text("name"))
}

/** Rows of table price_season. */
class PriceSeasonConverter : Converter<PriceSeason> {
    /**
     * Season dates are passed on as stored text, unparsed.
     */
    override fun convert(cursor: Cursor) = PriceSeason(
        cursor.int("id"), cursor.int("item_id"), cursor.text("name"), cursor.text("date_from"), cursor.text("date_to")
    )
}

/** Rows of table price_value. */
class PriceValueConverter : Converter<PriceValue> {
    /**
     * value is read with getDouble, so an integer 12 becomes 12.0.
     */
    override fun convert(cursor: Cursor) = PriceValue(
        cursor.int("id"), cursor.int("price_group_id"), cursor.int("price_season_id"),
        cursor.getDouble(cursor.getColumnIndexOrThrow("value")), cursor.text("currency")
    )
}

/** Rows of table price_info. */
class PriceInfoConverter : Converter<PriceInfo> {
    override fun convert(cursor: Cursor) = PriceInfo(cursor.int("id"), cursor.int("item_id"), cursor.text("text"))
}

/**
 * A NULL integer column comes back as 0, as getInt does.
 */
private fun Cursor.int(column: String) = getInt(getColumnIndexOrThrow(column))

/**
 * A NULL text column throws NullPointerException here, since the declared return type is non-null.
 */
private fun Cursor.text(column: String): String = getString(getColumnIndexOrThrow(column))
