/*
 * Keeps a bottom sheet's backdrop in step with its motion. Each slide rebuilds the sliding frame's
 * background from the offset, and each settled state is passed to the listener.
 */
package pl.norririo.treespot.karkonosze.ui.guide.trip.detail

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_DRAGGING
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_SETTLING

import pl.norririo.treespot.guideUi.trip.detail.BackgroundCreator
import pl.norririo.treespot.karkonosze.R

class TripSlideCallback(
    rootView: ViewGroup,
    private val backgroundCreator: BackgroundCreator,
    private val stateListener: (Int) -> Unit,

    ) : BottomSheetBehavior.BottomSheetCallback() {

    /**
     * Resolved once at construction, so rootView must already hold this frame.
     */
    private val sliding = rootView.findViewById<FrameLayout>(R.id.sliding)

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // A new background is set on every slide callback, with the offset running from -1
        // (hidden) to 1 (expanded).
        sliding.background = backgroundCreator.onNewOffset(slideOffset)
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Dragging and settling are dropped, while hidden and all other states reach
        // stateListener.
        when (newState) {
            STATE_DRAGGING -> Unit
            STATE_SETTLING -> Unit
            STATE_HIDDEN -> stateListener(newState)
            else -> stateListener(newState)
        }
    }
}
