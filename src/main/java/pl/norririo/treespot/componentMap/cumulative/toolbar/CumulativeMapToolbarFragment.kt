/*
 * Hosts the cumulative map's bottom app bar and keeps it in step with a view model shared through
 * the activity. Once the view state is restored, the bar's navigation button opens the drawer menu
 * and its starting visibility comes from the view model's flag. After that, show and hide effects
 * from the view model animate the bar, and window insets resize it so it clears the system bars.
 */
package pl.norririo.treespot.componentMap.cumulative.toolbar

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.bottomappbar.BottomAppBar
import org.koin.android.viewmodel.ext.android.sharedViewModel
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.insets.activityInsets
import pl.norririo.treespot.componentMap.R
import pl.norririo.treespot.componentMap.cumulative.toolbar.viewData.CumulativeMapToolbarViewEffect
import pl.norririo.treespot.componentMap.cumulative.toolbar.viewData.CumulativeMapToolbarViewState

class CumulativeMapToolbarFragment : Fragment(R.layout.fragment_cumulative_toolbar) {

    private val port by ParentActivityDelegate<CumulativeMapToolbarPort>()

    private val viewModel by sharedViewModel<CumulativeMapToolbarViewModel>()

    private val drawerMenuView: DrawerMenuView by ParentActivityDelegate()

    /**
     * This runs each time a view is created, including after recreation. The listener and all
     * observers are therefore tied to the current viewLifecycleOwner, and each step can call
     * requireView.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        setupToolbar()
        setupViewModel()
        setupInsets()
    }

    private fun setupInsets() {
        // Each inset update rewrites the bar's layout params. The side margins match the side
        // insets, and the height is 55 dp plus the bottom inset: a 48 px bottom inset at density 2
        // gives 110 + 48 = 158 px. Assigning layoutParams back makes the new values apply.
        activityInsets.observeSkipNull(viewLifecycleOwner) { insets ->
            with(requireView().findViewById<BottomAppBar>(R.id.cumulative_map_bottom_bar)) {
                (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    rightMargin = insets.systemWindowInsetRight
                    leftMargin = insets.systemWindowInsetLeft
                    height = this@CumulativeMapToolbarFragment.dip(55) + insets.systemWindowInsetBottom
                }.also { layoutParams = it }
            }
        }
    }

    private fun setupViewModel() {
        // Effects arrive through observeEvent as wrapped one-off events, while observeSkipNull
        // ignores null states.
        viewModel.effectData.observeEvent(viewLifecycleOwner, ::resolveViewEffect)
        viewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
    }

    private fun resolveViewEffect(viewEffect: CumulativeMapToolbarViewEffect) {
        when (viewEffect) {
            CumulativeMapToolbarViewEffect.ShowToolbar -> showBottomBar()
            CumulativeMapToolbarViewEffect.HideToolbar -> hideBottomBar()
        }
    }

    private fun setupToolbar() {
        requireView().findViewById<BottomAppBar>(R.id.cumulative_map_bottom_bar).apply {
            setNavigationOnClickListener { drawerMenuView.openMenu() }
            when {
                // The stored flag decides the starting visibility, so a recreated view shows or
                // hides the bar as it last was without waiting for an effect.
                viewModel.isToolbarVisible -> showBottomBar()
                else -> hideBottomBar()
            }
        }
    }

    /**
     * Posting defers the hide until the bar is attached and laid out. The bar is looked up again
     * when the posted action runs, and the action is skipped once the view is gone.
     */
    private fun hideBottomBar() = requireView().findViewById<BottomAppBar>(R.id.cumulative_map_bottom_bar).post {
        view?.findViewById<BottomAppBar>(R.id.cumulative_map_bottom_bar)?.performHide()
    }

    private fun showBottomBar() = requireView().findViewById<BottomAppBar>(R.id.cumulative_map_bottom_bar).post {
        view?.findViewById<BottomAppBar>(R.id.cumulative_map_bottom_bar)?.performShow()
    }

    private fun renderViewState(viewState: CumulativeMapToolbarViewState) {

    }
}
