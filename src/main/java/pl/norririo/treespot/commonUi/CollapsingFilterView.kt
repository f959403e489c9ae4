/*
 * A frame holding one ListFilterView, added full width at wrap-content height and exposed as
 * filterView.
 */
package pl.norririo.treespot.commonUi

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The filter bar above a list. */
class CollapsingFilterView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val filterView = ListFilterView(context, null).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }
}
