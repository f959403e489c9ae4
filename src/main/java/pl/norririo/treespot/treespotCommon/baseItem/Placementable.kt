package pl.norririo.treespot.treespotCommon.baseItem

/** An item with a postal address; empty strings stand for missing parts. */
interface Placementable {
    val address: String
    val postalCode: String
    val cityName: String
}
