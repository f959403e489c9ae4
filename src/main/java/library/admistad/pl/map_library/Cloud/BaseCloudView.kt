package library.admistad.pl.map_library.Cloud

import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

/** A cloud over the map pointing at a place on it; one at a time in its container. */
abstract class BaseCloudView<T>(private val container: FrameLayout) {
    val context: Context get() = container.context
    protected val inflater: LayoutInflater = LayoutInflater.from(container.context)
    private var shown: View? = null

    abstract fun prepareView(item: T): View

    /** Shows the cloud for item with its bottom centre at point, kept inside the container. */
    fun show(item: T, point: Point) {
        hide()
        val view = prepareView(item)
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
            leftMargin = (point.x - view.measuredWidth / 2).coerceAtMost(container.width - view.measuredWidth).coerceAtLeast(0)
            topMargin = (point.y - view.measuredHeight).coerceAtLeast(0)
        }
        container.addView(view, params)
        shown = view
    }

    fun hide() {
        shown?.let(container::removeView)
        shown = null
    }
}
