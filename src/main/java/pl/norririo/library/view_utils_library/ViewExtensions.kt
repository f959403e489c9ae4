/*
 * Shorthands on View and TextView for clicks, visibility, padding, inflating, dp conversion and
 * text changes.
 */
package pl.norririo.library.view_utils_library

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.core.widget.doOnTextChanged

fun View.onClick(listener: (View) -> Unit) = setOnClickListener(listener)

fun View.showView() {
    visibility = View.VISIBLE
}

fun View.hideView() {
    visibility = View.GONE
}

/** Hides the view but keeps its place in the layout. */
fun View.evanesceView() {
    visibility = View.INVISIBLE
}

/** VISIBLE when [visible], GONE otherwise. */
fun View.setVisibilityBoolean(visible: Boolean) {
    isVisible = visible
}

/**
 * updatePadding changes only the named side and keeps the other three.
 */
fun View.setTopPadding(top: Int) = updatePadding(top = top)

fun View.setBottomPadding(bottom: Int) = updatePadding(bottom = bottom)

val View.layoutInflater: LayoutInflater get() = LayoutInflater.from(context)

/**
 * JvmName avoids a clash with the layoutInflater getter, which also compiles to
 * getLayoutInflater(View).
 */
@JvmName("inflaterOf")
fun View.getLayoutInflater(): LayoutInflater = layoutInflater

fun View.dip(value: Int): Int = context.dip(value)

/**
 * Unlike dip, this keeps the fraction: 10 at density 2.625 gives 26.25.
 */
fun View.dipF(value: Int): Float = value * resources.displayMetrics.density

fun TextView.onTextChanged(listener: (String) -> Unit) {
    // The listener gets the text after each change as a String.
    doOnTextChanged { text, _, _, _ -> listener(text.toString()) }
}
