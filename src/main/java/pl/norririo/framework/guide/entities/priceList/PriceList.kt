package pl.norririo.framework.guide.entities.priceList

/** A kind of ticket or service of an item, e.g. "normal ticket". */
data class PriceGroup(val id: Int, val itemId: Int, val name: String)

/** A period with its own prices; dates are "yyyy-MM-dd". */
data class PriceSeason(val id: Int, val itemId: Int, val name: String, val dateFrom: String, val dateTo: String)

/** The price of a group in a season. */
data class PriceValue(val id: Int, val priceGroupId: Int, val priceSeasonId: Int, val value: Double, val currency: String)

/** A note to an item's price list. */
data class PriceInfo(val id: Int, val itemId: Int, val text: String)
