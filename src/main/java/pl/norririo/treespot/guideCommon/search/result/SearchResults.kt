/*
 * Defines serializable search results for guide items and plain map locations. Item ids are
 * written as plain ints through a private serializer, and positions through LatLngAltSerializer.
 * Each result exposes queryKey as the name it was found by.
 */
package pl.norririo.treespot.guideCommon.search.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.LatLngAltSerializer
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.result.DefaultSearchResult
import pl.norririo.treespot.guideCommon.item.ItemId

/** An item id as its raw number. */
private object ItemIdSerializer : KSerializer<ItemId> {
    /**
     * Declared as a primitive INT, so an ItemId encodes as a bare number rather than an object.
     */
    override val descriptor = PrimitiveSerialDescriptor("ItemId", PrimitiveKind.INT)
    override fun serialize(encoder: Encoder, value: ItemId) = encoder.encodeInt(value.rawValue)
    /**
     * Round trip: ItemId(42) is written as 42 and read back as ItemId(42).
     */
    override fun deserialize(decoder: Decoder) = ItemId(decoder.decodeInt())
}

/** A guide item found by its name. */
@Serializable
class SearchResultPlace(
    @Serializable(with = ItemIdSerializer::class) val id: ItemId,
    val name: String,
    override val icon: Photo,
    @Serializable(with = LatLngAltSerializer::class) val position: LatLngAlt,
) : DefaultSearchResult() {
    /**
     * A getter with no backing field, so queryKey always follows name and is not serialized as a
     * separate field.
     */
    override val queryKey get() = name
}

/**
 * Trips, events and articles keep no position, unlike places and locations.
 */
@Serializable
class SearchResultTrip(@Serializable(with = ItemIdSerializer::class) val id: ItemId, val name: String, override val icon: Photo) :
    DefaultSearchResult() {
    override val queryKey get() = name
}

@Serializable
class SearchResultEvent(@Serializable(with = ItemIdSerializer::class) val id: ItemId, val name: String, override val icon: Photo) :
    DefaultSearchResult() {
    override val queryKey get() = name
}

@Serializable
class SearchResultArticle(@Serializable(with = ItemIdSerializer::class) val id: ItemId, val name: String, override val icon: Photo) :
    DefaultSearchResult() {
    override val queryKey get() = name
}

/** A named point on the map that is no guide item. */
@Serializable
class SearchResultLocation(val location: Location, override val icon: Photo? = null) : DefaultSearchResult() {
    /**
     * Keyed by the location's name.
     */
    override val queryKey get() = location.name

    /**
     * Must be serializable itself, because the outer class serializes it as a property.
     */
    @Serializable
    class Location(val name: String, @Serializable(with = LatLngAltSerializer::class) val position: LatLngAlt)
}
