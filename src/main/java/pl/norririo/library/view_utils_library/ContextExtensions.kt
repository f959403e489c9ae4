/*
 * Shorthands on Context, Fragment and ImageView for inflating, density conversion, toasts, colours
 * and the soft keyboard. The Fragment versions call requireContext(), so they throw when the
 * fragment is not attached.
 */
package pl.norririo.library.view_utils_library

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment

val Context.layoutInflater: LayoutInflater get() = LayoutInflater.from(this)

/**
 * Truncates toward zero: 10 dp at density 2.625 is 26.25, giving 26 px.
 */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

fun Fragment.dip(value: Int): Int = requireContext().dip(value)

fun Context.toast(@StringRes text: Int) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

fun Fragment.toast(@StringRes text: Int) = requireContext().toast(text)

@ColorInt
fun Context.loadColor(@ColorRes color: Int): Int = ContextCompat.getColor(this, color)

/**
 * A plain-function form for callers without extension syntax. JvmName keeps it apart from the
 * extension, which compiles to the same JVM signature.
 */
@ColorInt
@JvmName("loadColorOf")
fun loadColor(context: Context, @ColorRes color: Int): Int = context.loadColor(color)

@ColorInt
fun Fragment.loadColor(@ColorRes color: Int): Int = requireContext().loadColor(color)

/** The colour resource a theme attribute points to (0 when it holds a literal colour). */
@ColorRes
fun Context.getAttrColorRes(@AttrRes attr: Int): Int =
    TypedValue().also { theme.resolveAttribute(attr, it, true) }.resourceId

fun ImageView.setTintColorResource(@ColorRes color: Int) =
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(context.loadColor(color)))

private val Context.inputMethodManager get() = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

@Suppress("DEPRECATION")
fun Context.showKeyboard() = inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)

fun Context.hideKeyboard(view: View) {
    // The view only supplies its window token; a view not attached to a window has none.
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}
