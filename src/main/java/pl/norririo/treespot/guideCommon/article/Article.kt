/*
 * A guide article as the lists show it: its id, name and category, plus a picture looked up by its
 * id.
 */
package pl.norririo.treespot.guideCommon.article

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.BaseItem
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.itemPhoto

class Article(
    override val id: ItemId,
    override val name: String,
    override val categoryId: Int,
    private val pictureId: Int,
) : BaseItem {

    /**
     * Only another Article with the same id is equal, so an item of a different kind with the same
     * raw id is not.
     */
    override fun equalsById(other: IdentifiableEntity): Boolean = (other as? Article)?.id == id

    /**
     * A pictureId of 0 gives noPhoto; any other id gives a URL for the requested size.
     */
    override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo = itemPhoto(pictureId, size, noPhoto)
}
