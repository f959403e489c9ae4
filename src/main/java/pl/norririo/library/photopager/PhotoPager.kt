/*
 * A fragment that shows a list of Photo items in a ViewPager2, one per page, set up through
 * PagerBuilder's argument bundle. PagerBuilder writes the placeholder, slide interval and content
 * description into the arguments, and PhotoPager reads them in onCreateView and when it schedules
 * slides. The adapter reads the photo list through a lambda, so load() only swaps the list and
 * asks for a redraw. Automatic sliding runs on a main-thread Handler between onResume and onPause.
 */
package pl.norririo.library.photopager

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import pl.norririo.library.photo_utils_library.Photo

private const val PLACEHOLDER = "placeholder"
private const val INTERVAL = "interval"
private const val DESCRIPTION = "description"

/** Sets up a PhotoPager. */
class PagerBuilder {
    private val arguments = Bundle()

    fun setPlaceholder(@DrawableRes placeholder: Int) = apply { arguments.putInt(PLACEHOLDER, placeholder) }

    /** A scrollable pager slides to the next photo every [slideIntervalInMilliseconds] by itself. */
    fun setScrollable(scrollable: Boolean, slideIntervalInMilliseconds: Long) =
        apply { arguments.putLong(INTERVAL, if (scrollable) slideIntervalInMilliseconds else 0) }

    fun setContentDescription(@StringRes description: Int) = apply { arguments.putInt(DESCRIPTION, description) }

    fun build() = PhotoPager().also { it.arguments = arguments }
}

/** Photos one beside the other, one on screen at a time. */
class PhotoPager : Fragment() {
    private var photos: List<Photo> = emptyList()
    private var onItemClick: (Int) -> Unit = {}
    private var pager: ViewPager2? = null
    private val handler = Handler(Looper.getMainLooper())

    fun load(photos: List<Photo>) {
        this.photos = photos
        // Before onCreateView there is no pager, so this does nothing; the adapter created later
        // still reads the current list.
        pager?.adapter?.notifyDataSetChanged()
    }

    /** Told the position of a tapped photo. */
    fun setOnItemClick(listener: (Int) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ViewPager2(requireContext()).also { pager ->
            val arguments = requireArguments()
            this.pager = pager
            // Passing { photos } lets the adapter see a list replaced later by load().
            // Descriptions are null here, so every page's text stays hidden. Clicks go through
            // onItemClick at call time, so a listener set later still applies.
            pager.adapter = PhotoPageAdapter({ photos }, null, arguments.getInt(PLACEHOLDER)) { onItemClick(it) }
            // A missing description argument reads as 0 and leaves the content description unset.
            arguments.getInt(DESCRIPTION).takeIf { it != 0 }?.let { pager.contentDescription = getString(it) }
        }

    override fun onResume() {
        super.onResume()
        slideLater()
    }

    override fun onPause() {
        // Drops the pending slide so it neither runs nor reschedules itself while paused; onResume
        // starts a fresh chain.
        handler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    private fun slideLater() {
        // A missing interval reads as 0, the same as setScrollable(false), so no slide is ever
        // posted.
        val interval = requireArguments().getLong(INTERVAL)
        if (interval > 0) handler.postDelayed({
            // Wraps round: with 3 photos, page 2 goes to (2 + 1) % 3 = 0. With one photo or none
            // the page stays, but the chain keeps rescheduling.
            pager?.let { if (photos.size > 1) it.currentItem = (it.currentItem + 1) % photos.size }
            slideLater()
        }, interval)
    }
}

/** Pages of photos, each with its description under it when [descriptions] are given. */
class PhotoPageAdapter(
    private val photos: () -> List<Photo>,
    private val descriptions: List<String>?,
    @DrawableRes private val placeholder: Int,
    private val onClick: (Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = photos().size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Height 0 with weight 1 gives the image all the space the text does not take.
            addView(ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            // These padding values are raw pixels.
            addView(TextView(context).apply { setPadding(32, 16, 32, 32) })
        }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val page = holder.itemView as LinearLayout
        // Each bind starts a new load into the same ImageView. PhotoRequest tags the view, so a
        // late download of a different photo does not overwrite it.
        photos()[position].load(page).addPlaceholder(placeholder).loadInto(page.getChildAt(0) as ImageView)
        (page.getChildAt(1) as TextView).apply {
            text = descriptions?.getOrNull(position)
            // An empty or missing description collapses the text, so the photo fills the page.
            visibility = if (text.isNullOrEmpty()) ViewGroup.GONE else ViewGroup.VISIBLE
        }
        // adapterPosition is read at click time, so it follows later moves. It is NO_POSITION (-1)
        // while the holder is being removed.
        page.setOnClickListener { onClick(holder.adapterPosition) }
    }
}
