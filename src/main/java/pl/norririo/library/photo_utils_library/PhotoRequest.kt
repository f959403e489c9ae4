package pl.norririo.library.photo_utils_library

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.core.content.ContextCompat
import java.net.URL
import java.util.concurrent.Executors

private val downloads = Executors.newFixedThreadPool(2)

/**
 * Puts a photo into an ImageView: a resource at once, an address downloaded off the main thread
 * (the view is empty meanwhile; a failed download leaves it empty). A view asked for another photo
 * in the meantime, e.g. a recycled list row, is left alone.
 */
class PhotoRequest(private val photo: Photo, private val context: Context) {
    fun loadInto(target: ImageView) {
        target.tag = photo
        when (val photo = photo) {
            is Photo.Resource -> target.setImageDrawable(ContextCompat.getDrawable(context, photo.id))
            is Photo.Url -> {
                target.setImageDrawable(null)
                downloads.execute {
                    val bitmap = runCatching { URL(photo.url).openStream().use(BitmapFactory::decodeStream) }.getOrNull()
                    target.post { if (target.tag == photo) target.setImageBitmap(bitmap) }
                }
            }
        }
    }
}
