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

    @Serializable
    data class Resource(@DrawableRes val id: Int) : Photo()

    @Serializable
    data class Url(val url: String) : Photo()
}
