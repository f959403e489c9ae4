package pl.norririo.treespot.guideCommon.multimedia

import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

/** A file attached to an item. role is null for the item's own gallery, else the file's special use. */
sealed class ItemMultimedia {
    abstract val id: Int
    abstract val role: String?

    /** Pictures the server keeps in every ImageSize. */
    sealed class ScaledPhoto : ItemMultimedia() {
        abstract val pictureId: Int
        abstract val description: String

        data class Image(
            override val id: Int,
            override val role: String?,
            override val pictureId: Int,
            override val description: String,
        ) : ScaledPhoto() {
            fun getWithDescription(size: ImageSize) =
                PhotoWithDescription(Photo.Url(UrlProvider.getItemPictureUrl(pictureId, size)), description)
        }
    }
}

/** The item's gallery: the files that have no special role. */
fun List<ItemMultimedia>.filterNoRole(): List<ItemMultimedia> = filter { it.role == null }
