package pl.norririo.treespot.guideUi.trip.detail

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

/** A scrim of [color] over what a bottom sheet covers, darker the higher the sheet is pulled. */
class BackgroundCreator(@ColorInt private val color: Int) {
    /** [offset] is the sheet's slide offset: 0 collapsed, 1 expanded, below 0 when hiding. */
    fun onNewOffset(offset: Float): Drawable = ColorDrawable(ColorUtils.setAlphaComponent(color, (offset.coerceIn(0f, 1f) * 160).toInt()))
}
