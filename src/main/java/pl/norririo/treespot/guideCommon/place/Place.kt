/*
 * Models a guide place as a positionable item with an address. Identity in lists is the item id.
 * The photo comes from the shared itemPhoto helper using the private pictureId, and the category
 * icon URL is built from categoryId.
 */
package pl.norririo.treespot.guideCommon.place

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.itemPhoto
import pl.norririo.treespot.treespotCommon.baseItem.Placementable

/**
 * hasPosition is false when the guide keeps no coordinates for the place; position then means
 * nothing.
 */
class Place(
    override val id: ItemId,
    override val position: LatLngAlt,
    override val name: String,
    override val categoryId: Int,
    private val pictureId: Int,
    override val address: String,
    override val postalCode: String,
    override val cityName: String,
    val hasPosition: Boolean,
) : BasePositionableItem, Placementable {

    /**
     * True only when other is also a Place with an equal id; any other type gives false, even with
     * the same id.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean = (other as? Place)?.id == id

    /**
     * Delegates to itemPhoto with the private pictureId, passing size and noPhoto through
     * unchanged.
     */
    override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo = itemPhoto(pictureId, size, noPhoto)

    /**
     * Always a Photo.Url built from categoryId; unlike getPhoto, it takes no noPhoto alternative.
     */
    fun getCategoryPhoto(size: ImageSize): Photo.Url = Photo.Url(UrlProvider.getCategoryIconUrl(categoryId, size))
}
