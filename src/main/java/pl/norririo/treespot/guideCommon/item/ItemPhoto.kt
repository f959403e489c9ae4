package pl.norririo.treespot.guideCommon.item

import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider

/** A pictureId of 0 means the item has no picture. */
internal fun itemPhoto(pictureId: Int, size: ImageSize, noPhoto: Photo): Photo =
    if (pictureId == 0) noPhoto else Photo.Url(UrlProvider.getItemPictureUrl(pictureId, size))
