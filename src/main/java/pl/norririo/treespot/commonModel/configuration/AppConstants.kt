package pl.norririo.treespot.commonModel.configuration

import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.commonModel.R

object AppConstants {
    /** Shown for an item without a picture. */
    val noPhoto: Photo = Photo.Resource(R.drawable.no_photo)
}
