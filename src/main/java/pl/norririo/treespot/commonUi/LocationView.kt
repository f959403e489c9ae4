/*
 * Wraps a row layout that displays a distance and hides the whole view when no distance is
 * available.
 */
package pl.norririo.treespot.commonUi

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonUi.databinding.RowLocationInfoBinding

class LocationView(context: Context, attrs: AttributeSet): ConstraintLayout(context, attrs) {

    private val viewBinding = RowLocationInfoBinding.inflate(context.layoutInflater, this, true)

    /**
     * Null hides the entire LocationView, not only the text; a later non-null call shows it again
     * and writes the km/metres formatting.
     */
    fun setDistance(distance: Distance?) {
        if (distance != null) {
            showView()
            viewBinding.itemDistanceText.text = distance.toStringKmMetres()
        } else {
            hideView()
        }
    }

}
