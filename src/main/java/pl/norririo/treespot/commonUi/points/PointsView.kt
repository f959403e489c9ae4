/*
 * Shows a points badge in one of two states. renderPoints shows the points icon with a formatted
 * number, and renderChecked switches to the checked icon and hides the number. Each call sets the
 * visibility it needs, so the two can alternate freely.
 */
package pl.norririo.treespot.commonUi.points

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonUi.R
import pl.norririo.treespot.commonUi.databinding.ViewPointsBinding

class PointsView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private val viewBinding = ViewPointsBinding.inflate(layoutInflater, this)

    fun renderPoints(
        points: Int,
        showPktSuffix: Boolean = false,
        showPlusSign: Boolean = false
    ) {
        // For example, 5 with both flags true gives "+5 pkt."; the sign is prefixed as is, so -3
        // with showPlusSign gives "+-3".
        val pointsText = buildString {
            if (showPlusSign) append("+")
            append(points)
            if (showPktSuffix) append(" pkt.")
        }
        viewBinding.pointsValue.showView()
        viewBinding.points.setImageResource(R.drawable.ic_badge_points)
        viewBinding.pointsValue.text = pointsText
    }

    /**
     * The old text is hidden but left in place until a later renderPoints replaces it.
     */
    fun renderChecked() {
        viewBinding.pointsValue.hideView()
        viewBinding.points.setImageResource(R.drawable.ic_badge_checked)
    }
}
