package pl.norririo.library.photo_utils_library

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import kotlinx.serialization.Serializable

/** Where a picture comes from: an app drawable or an address. */
@Serializable
sealed class Photo {
    /** Starts putting this photo into an ImageView on [view]'s screen. */
    fun load(view: View) = PhotoRequest(this, view.context)

    fun load(context: Context) = PhotoRequest(this, context)

    /** False for a photo that names nothing: resource 0 or a blank address. */
    fun isValid(): Boolean = when (this) {
        is Resource -> id != 0
        is Url -> url.isNotBlank()
    }

    @Serializable
    data class Resource(@DrawableRes val id: Int) : Photo()

    @Serializable
    data class Url(val url: String) : Photo()
}
