/*
 * Models a marked route as a positionable item with a length and a walking duration, identified by
 * its item id.
 */
package pl.norririo.treespot.guideCommon.trip

import kotlin.time.Duration
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.itemPhoto

/** A marked route; position is where it starts. */
class Trip(
    override val id: ItemId,
    override val position: LatLngAlt,
    override val name: String,
    override val categoryId: Int,
    private val pictureId: Int,
    val length: Distance,
    val duration: Duration,
) : BasePositionableItem {

    /**
     * True only for another Trip with the same id; a Place with an equal id still differs.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean = (other as? Trip)?.id == id

    /**
     * Uses the private pictureId through itemPhoto, as Place does.
     */
    override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo = itemPhoto(pictureId, size, noPhoto)
}
