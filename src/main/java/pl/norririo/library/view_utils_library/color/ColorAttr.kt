package pl.norririo.library.view_utils_library.color

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import pl.norririo.library.view_utils_library.loadColor

data class ThemeColor(@ColorInt val colorValue: Int) {
    /** The same colour with alpha [alpha] (0-255). */
    fun applyAlpha(alpha: Int) = ThemeColor(ColorUtils.setAlphaComponent(colorValue, alpha))
}

/** The colour a theme attribute holds, directly or through a colour resource. */
fun Context.loadColorAttr(@AttrRes attr: Int): ThemeColor {
    val value = TypedValue().also { theme.resolveAttribute(attr, it, true) }
    return ThemeColor(if (value.resourceId != 0) loadColor(value.resourceId) else value.data)
}

fun Fragment.loadColorAttr(@AttrRes attr: Int) = requireContext().loadColorAttr(attr)
