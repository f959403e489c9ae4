/*
 * Produces marker bitmaps for clusters of POIs and caches them by the cluster's icon key, so the
 * bitmap for each key is built once. Clustered markers get a drawn circle showing their bucket
 * number. Single items get the shared pin, tinted according to whether the key is the event key.
 * pinBitmap is also used by the route overlay for its start and end pins.
 */
package pl.norririo.treespot.commonMap.poi

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.toBitmap
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.map_engine.clustering.Cluster
import pl.norririo.map_engine.clustering.icon.IconGenerator
import pl.norririo.treespot.commonMap.R

/** A pin for a lone place or event, a numbered circle for a cluster (e.g. "30+" from 30 up). */
class PoiIconGenerator(private val context: Context) : IconGenerator<Poi, Bitmap> {
    /**
     * Keyed by iconKey alone, so the first bitmap built for a key is reused for every later
     * cluster with that key.
     */
    private val icons = HashMap<String, Bitmap>()

    override suspend fun getIcon(cluster: Cluster<Poi>): Bitmap = icons.getOrPut(cluster.iconKey) {
        if (cluster.isClustered) circle(cluster.getClusterIconBucket())
        else context.pinBitmap(context.loadColor(if (cluster.iconKey == Poi.EVENT) R.color.map_event else R.color.brand_primary))
    }

    private fun circle(bucket: Int): Bitmap {
        // A 36 dp square: a white disc with a brand-coloured disc 3 dp smaller on top, which
        // leaves a white ring.
        val size = context.dip(36)
        return Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).also {
            val canvas = Canvas(it)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
            canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
            canvas.drawCircle(size / 2f, size / 2f, size / 2f - context.dip(3), paint.apply { color = context.loadColor(R.color.brand_primary) })
            paint.apply { color = Color.WHITE; textSize = size / 2.6f; textAlign = Paint.Align.CENTER }
            // Buckets above 20 get a plus, so 30 reads "30+" and 10 reads "10". Subtracting half
            // of ascent plus descent moves the baseline so that the middle of the text sits on the
            // circle's centre.
            canvas.drawText(if (bucket > 20) "$bucket+" else "$bucket", size / 2f, size / 2f - (paint.ascent() + paint.descent()) / 2, paint)
        }
    }
}

/** The map marker drawable in a colour, 32 dp high. */
internal fun Context.pinBitmap(color: Int): Bitmap =
    DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.ic_map_marker)!!.mutate()).also { DrawableCompat.setTint(it, color) }
        .toBitmap(dip(32), dip(32))
