package pl.norririo.library.photo_utils_library

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import java.net.URL
import java.util.concurrent.Executors

private val downloads = Executors.newFixedThreadPool(2)

/**
 * Puts a photo into an ImageView: a resource at once, an address downloaded off the main thread
 * (the view shows the placeholder, if any, meanwhile and after a failed download). A view asked for
 * another photo in the meantime, e.g. a recycled list row, is left alone.
 */
class PhotoRequest(private val photo: Photo, private val context: Context) {
    @DrawableRes
    private var placeholder = 0

    fun addPlaceholder(@DrawableRes placeholder: Int) = apply { this.placeholder = placeholder }

    fun loadInto(target: ImageView) {
        target.tag = photo
        when (val photo = photo) {
            is Photo.Resource -> target.setImageDrawable(ContextCompat.getDrawable(context, photo.id))
            is Photo.Url -> {
                target.setImageDrawable(if (placeholder == 0) null else ContextCompat.getDrawable(context, placeholder))
                downloads.execute {
                    val bitmap = runCatching { URL(photo.url).openStream().use(BitmapFactory::decodeStream) }.getOrNull()
                    target.post { if (target.tag == photo && bitmap != null) target.setImageBitmap(bitmap) }
                }
            }
        }
    }
}
