package pl.norririo.treespot.karkonosze.ui.home.shortcuts

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.view_utils_library.dip

/** An action of a detail screen: an icon and a title. */
class Shortcut(@StringRes val title: Int, val photo: Photo, val onClickListener: () -> Unit)

/** A shortcut's button, sharing a horizontal row equally with the others. */
@SuppressLint("ViewConstructor")
class ShortcutView(context: Context, shortcut: Shortcut) : LinearLayout(context) {
    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        addView(ImageView(context).also { shortcut.photo.load(it).loadInto(it) }, LayoutParams(dip(40), dip(40)))
        addView(TextView(context).apply { setText(shortcut.title) })
        setOnClickListener { shortcut.onClickListener() }
    }
}
