package pl.norririo.treespot.guideCommon.item

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize

interface BaseItem : IdentifiableEntity {
    val id: ItemId
    val name: String
    val categoryId: Int

    /** The item's picture at the given size, or noPhoto when it has none. */
    fun getPhoto(size: ImageSize, noPhoto: Photo): Photo
}
