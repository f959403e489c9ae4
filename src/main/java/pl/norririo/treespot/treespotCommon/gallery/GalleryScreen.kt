package pl.norririo.treespot.treespotCommon.gallery

import android.app.Dialog
import android.content.Context
import androidx.viewpager2.widget.ViewPager2
import pl.norririo.library.photopager.PhotoPageAdapter

/** The photos full screen, one at a time with its description; back closes it. */
class GalleryScreen(private val photos: List<PhotoWithDescription>) {
    fun show(context: Context) = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
        setContentView(ViewPager2(context).apply {
            adapter = PhotoPageAdapter({ photos.map { it.photo } }, photos.map { it.description }, 0) {}
        })
        show()
    }
}
