/*
 * Drives a navigation panel where the user picks a start point and an end point through two search
 * fields and then asks for a route. Typing, clearing, picking results and button clicks go to a
 * view model shared with the activity. The view model answers with a state stream, which is drawn
 * into the panel, and a one-shot effect stream, which is passed to the parent activity through a
 * port or shown as a toast. The last drawn state is kept so field text and the selecting-hint
 * transition change only when their values change.
 */
package pl.norririo.treespot.componentMap.navigation

import android.os.Bundle
import android.transition.TransitionManager
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import org.koin.android.viewmodel.ext.android.sharedViewModel
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.evanesceView
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setBottomPadding
import pl.norririo.library.view_utils_library.showView
import pl.norririo.library.view_utils_library.toast
import pl.norririo.library.view_utils_library.insets.getActivityInsets
import pl.norririo.treespot.componentMap.R
import pl.norririo.treespot.componentMap.navigation.viewData.MapNavigationViewEffect
import pl.norririo.treespot.componentMap.navigation.viewData.MapNavigationViewState
import pl.norririo.treespot.featureSearch.views.SearchAutoCompletableTextView

class MapNavigationFragment : Fragment(R.layout.fragment_navigation_panel) {

    /**
     * Obtained with Koin's sharedViewModel, so the instance is scoped to the host activity, not to
     * this fragment.
     */
    private val viewModel by sharedViewModel<MapNavigationViewModel>()
    /**
     * Resolved from the parent activity. Every effect that touches the map, and the point swap,
     * goes through it.
     */
    private val navigationPort: MapNavigationPort by ParentActivityDelegate<MapNavigationPort>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupInsets()
        setupViewModel()
        setupTextField()
        setupClicks()
    }

    private fun setupClicks() {
        requireView().findViewById<TextView>(R.id.start_navigation).onClick {
            viewModel.startNavigation()
        }
        requireView().findViewById<ImageView>(R.id.navigation_panel_swap_button).onClick {
            // The port is swapped before the view model, so the map side and the view model's
            // state each swap their own copy of the points.
            navigationPort.swapNavigationPoints()
            viewModel.swapPoints()
        }
    }

    /**
     * Both streams are observed with the view lifecycle, so renders and effects stop once the
     * fragment's view is destroyed.
     */
    private fun setupViewModel() {
        viewModel
            .stateData
            .observeSkipNull(viewLifecycleOwner) { viewState -> renderState(viewState) }
        viewModel
            .effectData
            .observeEvent(viewLifecycleOwner, ::resolveViewEffect)
    }

    /**
     * Null until the first render. On that render every comparison counts as changed, so both
     * fields get their text, which is an empty string when no point is selected.
     */
    var lastState: MapNavigationViewState? = null
    private fun renderState(viewState: MapNavigationViewState) {

        // Result lists are pushed on every render, whether or not they changed.
        requireView().findViewById<SearchAutoCompletableTextView>(R.id.starting_point_text_field)
            .onNewResults(viewState.startPointResults)

        requireView().findViewById<SearchAutoCompletableTextView>(R.id.ending_point_text_field)
            .onNewResults(viewState.endPointResults)

        // Text is rewritten only when the selection differs from the previous render. Renders that
        // bring only new results therefore leave what the user is typing alone.
        if (lastState?.selectedStartPoint != viewState.selectedStartPoint) {
            val text = viewState.selectedStartPoint?.name ?: ""
            requireView().findViewById<SearchAutoCompletableTextView>(R.id.starting_point_text_field)
                .setTextWithoutQuerying(text)
        }
        if (lastState?.selectedEndPoint != viewState.selectedEndPoint) {
            val text = viewState.selectedEndPoint?.name ?: ""
            requireView().findViewById<SearchAutoCompletableTextView>(R.id.ending_point_text_field)
                .setTextWithoutQuerying(text)
        }

        // The button is enabled only when both points exist and are correct. A null point counts
        // as not correct. For example, a correct start with no end selected disables the button
        // and fades it out.
        if (viewState.selectedStartPoint?.isCorrect == true && viewState.selectedEndPoint?.isCorrect == true) {
            requireView().findViewById<TextView>(R.id.start_navigation).showView()
            requireView().findViewById<TextView>(R.id.start_navigation).isClickable = true
        } else {
            // Clicks are disabled before the view is faded, so a tap can't reach startNavigation
            // while it disappears.
            requireView().findViewById<TextView>(R.id.start_navigation).isClickable = false
            requireView().findViewById<TextView>(R.id.start_navigation).evanesceView()
        }

        val shouldBeSelectingNavigationPoint = viewState.selectingNavigationPointState != SelectingNavigationPointState.NONE
        val isChangedFromLastViewState = viewState.selectingNavigationPointState != lastState?.selectingNavigationPointState

        // Animates the visibility changes made below on the panel root.
        TransitionManager.beginDelayedTransition(requireView().findViewById<ConstraintLayout>(R.id.navigation_panel_root))


        // The hint replaces the panel on the render where the selecting state changes to a value
        // other than NONE, and stays through later renders until the state is NONE again.
        if (shouldBeSelectingNavigationPoint && isChangedFromLastViewState) {
            showSelectingPoint()
        } else if (!shouldBeSelectingNavigationPoint) {
            hideSelectingPoint()
        }

        // Stored after all comparisons, so the next render compares against this one.
        lastState = viewState
    }


    private fun hideSelectingPoint() {
        requireView().findViewById<ConstraintLayout>(R.id.navigation_panel_root).showView()
        requireView().findViewById<TextView>(R.id.navigation_panel_select_point_info).hideView()
    }

    private fun showSelectingPoint() {
        requireView().findViewById<ConstraintLayout>(R.id.navigation_panel_root).hideView()
        requireView().findViewById<TextView>(R.id.navigation_panel_select_point_info).showView()
    }

    private fun resolveViewEffect(viewEffect: MapNavigationViewEffect) {
        // Route and position effects go to the activity port. A missing route only shows a toast.
        when (viewEffect) {
            is MapNavigationViewEffect.OnNavigationRouteCreated -> navigationPort.showMapRoute(viewEffect.mapRoute)
            is MapNavigationViewEffect.EndPositionSelected -> navigationPort.endNavigationPositionSelected(viewEffect.position)
            is MapNavigationViewEffect.StartPositionSelected -> navigationPort.startNavigationPositionSelected(viewEffect.position)
            MapNavigationViewEffect.CouldntFindRoute -> toast(R.string.map_couldnt_find_route)
            MapNavigationViewEffect.EndPositionCleared -> navigationPort.endNavigationPositionCleared()
            MapNavigationViewEffect.StartPositionCleared -> navigationPort.startNavigationPositionCleared()
        }
    }

    private fun setupTextField() {
        // Typing queries, clearing drops the selection, and picking a result selects it. The end
        // field is wired the same way to its own view model methods.
        requireView().findViewById<SearchAutoCompletableTextView>(R.id.starting_point_text_field).apply {
            setOnTextChangedListener(viewModel::queryForStartPoint)
            setOnClearedListener(viewModel::clearStartSelection)
            setOnResultSelected(viewModel::onStartPointResultSelected)
        }
        requireView().findViewById<SearchAutoCompletableTextView>(R.id.ending_point_text_field).apply {
            setOnTextChangedListener(viewModel::queryForEndPoint)
            setOnResultSelected(viewModel::onEndPointResultSelected)
            setOnClearedListener(viewModel::clearEndSelection)
        }
    }

    private fun setupInsets() {
        // Left, top and right insets pad the panel root. The bottom inset pads the outer frame
        // instead, and the panel's own bottom padding is set to zero.
        getActivityInsets().observeSkipNull(
            viewLifecycleOwner
        ) { insets ->
            requireView().findViewById<ConstraintLayout>(R.id.navigation_panel_root).setPadding(
                insets.systemWindowInsetLeft,
                insets.systemWindowInsetTop,
                insets.systemWindowInsetRight,
                0
            )
            requireView().findViewById<FrameLayout>(R.id.navigation_fragment_root)
                .setBottomPadding(insets.systemWindowInsetBottom)
        }
    }
}
