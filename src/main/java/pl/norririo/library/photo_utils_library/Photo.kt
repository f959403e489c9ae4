package pl.norririo.library.photo_utils_library

import androidx.annotation.DrawableRes
import kotlinx.serialization.Serializable

/** Where a picture comes from: an app drawable or an address. */
@Serializable
sealed class Photo {
    @Serializable
    data class Resource(@DrawableRes val id: Int) : Photo()

    @Serializable
    data class Url(val url: String) : Photo()
}
