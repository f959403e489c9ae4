/*
 * Draws one dark grey dot per page in a centred row, at full opacity for the selected page and
 * faint for the others.
 */
package pl.norririo.treespot.guideUi.trip.detail.navigation

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import pl.norririo.library.view_utils_library.dip

/** A dot per page of a pager, the current page's dot solid. */
class IndicatorView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        gravity = Gravity.CENTER
    }

    fun show(count: Int, selected: Int) {
        // The dots are rebuilt only when the page count changes, so repeated calls just restyle
        // the existing ones.
        if (childCount != count) {
            removeAllViews()
            repeat(count) {
                addView(View(context).apply { setBackgroundColor(Color.DKGRAY) },
                    LayoutParams(dip(8), dip(8)).apply { setMargins(dip(3), dip(4), dip(3), dip(4)) })
            }
        }
        for (page in 0 until count) getChildAt(page).alpha = if (page == selected) 1f else 0.3f
        // Screen readers hear the position; for example, selected 1 with count 5 gives "2/5".
        contentDescription = "${selected + 1}/$count"
    }
}
