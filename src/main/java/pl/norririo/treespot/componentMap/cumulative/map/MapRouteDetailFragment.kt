/*
 * Shows the detail panel for a selected map route and keeps it in step with a MapRouteViewModel
 * shared through the activity. Each state from stateData goes through renderViewState. On success,
 * renderSuccess swaps the panel view when the active view type changes, marks the matching button
 * and passes the route to that view. It also keeps the screen on and holds a TextToSpeech engine
 * plus NavigationService while a navigation result is in progress, and releases both otherwise.
 * Speech effects from textToSpeechFlow are spoken into that engine, and back presses or the close
 * button go to the parent activity's port.
 */
package pl.norririo.treespot.componentMap.cumulative.map

import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.transition.TransitionManager
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlin.LazyThreadSafetyMode
import kotlin.time.Duration.Companion.seconds
import java.util.UUID
import org.koin.android.viewmodel.ViewModelOwner
import org.koin.android.viewmodel.ext.android.getViewModel
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.navigationEngine.state.NavigationResult
import pl.norririo.library.navigationViewLibrary.generateTextToSpeech
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setBottomPadding
import pl.norririo.library.view_utils_library.toast
import pl.norririo.library.view_utils_library.insets.getActivityInsets
import pl.norririo.treespot.componentMap.R
import pl.norririo.treespot.componentMap.cumulative.map.panelViews.createView
import pl.norririo.treespot.componentMap.cumulative.map.panelViews.getButtonView
import pl.norririo.treespot.componentMap.cumulative.routeDetail.MapRouteViewModel
import pl.norririo.treespot.componentMap.cumulative.routeDetail.MapRouteViewState
import pl.norririo.treespot.componentMap.cumulative.routeDetail.RouteDetailActiveViewType
import pl.norririo.treespot.componentMap.cumulative.routeDetail.foregroundService.NavigationService
import pl.norririo.treespot.componentMap.cumulative.routeDetail.panelViews.RouteDetailInfoView
import pl.norririo.treespot.componentMap.cumulative.routeDetail.panelViews.RouteDetailView
import pl.norririo.treespot.componentMap.mapRoute.MapRoute
import pl.norririo.treespot.guideModel.R as GuideModelR

class MapRouteDetailFragment : Fragment(R.layout.fragment_map_route_detail) {

    /**
     * Because the view model is owned by the activity, it outlives this fragment's view, and each
     * new view observes the same instance. The NONE mode assumes access only from the main thread.
     */
    internal val routeDetailViewModel: MapRouteViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<MapRouteViewModel>(
            owner = { ViewModelOwner.from(requireActivity()) }
        )
    }
    private val mapRouteDetailPort by ParentActivityDelegate<MapRouteDetailPort>()
    internal var textToSpeech: TextToSpeech? = null
    /**
     * Guards initTextToSpeech so repeated success renders during navigation create one engine and
     * start the service once; releaseTextToSpeech clears it again.
     */
    private var textToSpeechInitialized = false
    /**
     * Holds the five selectable panel buttons that selectCorrectButton resets. The close button is
     * not included, so its selected state is never touched.
     */
    private val panelButtons: Array<ImageView> by lazyFragment {
        arrayOf(
            requireView().findViewById(R.id.hide_panel_button),
            requireView().findViewById(R.id.info_panel_button),
            requireView().findViewById(R.id.chart_panel_button),
            requireView().findViewById(R.id.poi_panel_button),
            requireView().findViewById(R.id.navigate_panel_button),
        )
    }
    private var lastActiveView: RouteDetailActiveViewType? = null
    /**
     * Request code passed with the speech data check intent.
     */
    private val checkTTSData = 12302

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new view starts with the info panel added below, so the first success switches to the
        // state's panel.
        lastActiveView = null
        setupViewModel()
        setupInsets()
        setupPanelClicks()
        requireView().findViewById<FrameLayout>(R.id.route_detail_switch_view_container)
            .addView(RouteDetailInfoView(requireContext()))
        // The callback is bound to viewLifecycleOwner, so it is removed when this view is
        // destroyed and a recreated view registers only its own.
        setupBackClick()
    }

    private fun initTextToSpeech() {
        if (!textToSpeechInitialized) {
            // A failure to launch the data check only shows a toast; the engine is still created
            // and the service started below.
            try {
                Intent().also { checkIntent ->
                    checkIntent.action = TextToSpeech.Engine.ACTION_CHECK_TTS_DATA
                    startActivityForResult(checkIntent, checkTTSData)
                }
            } catch (e: Throwable) {
                toast(R.string.speech_generation_function_unavailable_on_your_device)
            }
            // With a null listener there is no init callback, so a speak call made before the
            // engine is ready may be lost.
            textToSpeech = TextToSpeech(requireContext(), null)
            NavigationService.startService(requireContext())
            textToSpeechInitialized = true
        }
    }

    private fun releaseTextToSpeech() {
        // Called on every success render that is not navigating, so it must tolerate running again
        // after a release; the null-safe shutdown covers an engine already cleared.
        NavigationService.stopService(requireContext())
        textToSpeech?.shutdown()
        textToSpeech = null
        textToSpeechInitialized = false
    }

    private fun setupBackClick() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner
        ) {
            tryToClosePanel()
        }
    }

    private fun tryToClosePanel() {
        // The same back or close action either stops active navigation or leaves the route
        // entirely.
        if (routeDetailViewModel.getNavigationActive()) {
            mapRouteDetailPort.stopNavigation()
        } else {
            mapRouteDetailPort.deselectTrip()
        }
    }

    private fun setupPanelClicks() {
        requireView().findViewById<ImageView>(R.id.hide_panel_button).onClick {
            routeDetailViewModel.hideRoutePanelClicked()
        }
        requireView().findViewById<ImageView>(R.id.info_panel_button).onClick {
            routeDetailViewModel.showInfoPanel()
        }
        requireView().findViewById<ImageView>(R.id.poi_panel_button).onClick {
            routeDetailViewModel.showPois()
        }
        requireView().findViewById<ImageView>(R.id.chart_panel_button).onClick {
            routeDetailViewModel.showChart()
        }
        requireView().findViewById<ImageView>(R.id.close_panel_button).onClick {
            tryToClosePanel()
        }
        requireView().findViewById<ImageView>(R.id.navigate_panel_button).onClick {
            routeDetailViewModel.showNavigation()
        }
    }

    private fun setupInsets() {
        // Applies the bottom system inset as padding so the switched panel content clears the
        // system bar.
        getActivityInsets().observeSkipNull(viewLifecycleOwner) { insets ->
            requireView().findViewById<FrameLayout>(R.id.route_detail_switch_view_container)
                .setBottomPadding(insets.systemWindowInsetBottom)
        }
    }

    private fun setupViewModel() {
        routeDetailViewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        // This runs on the fragment's lifecycleScope, not the view's, so collection continues
        // across view recreation. Effects arriving while textToSpeech is null are dropped by the
        // safe calls.
        lifecycleScope.launchWhenCreated {
            routeDetailViewModel.textToSpeechFlow.collect { effect ->
                val text = when {
                    effect.nextCommand != null -> {
                        effect.nextCommand.generateTextToSpeech(requireContext())
                    }
                    effect.isOutOfRoute -> {
                        requireContext().getString(GuideModelR.string.you_are_out_of_route)
                    }
                    effect.isFinished -> {
                        requireContext().getString(GuideModelR.string.end_of_the_route)
                    }
                    else -> ""
                }
                // QUEUE_ADD appends to pending speech instead of cutting it off, and each
                // utterance gets its own random id.
                textToSpeech?.speak(
                    text,
                    TextToSpeech.QUEUE_ADD,
                    null,
                    UUID.randomUUID().toString()
                )
                // Queues 2000 ms of silence after each message so consecutive announcements stay
                // apart.
                textToSpeech?.playSilentUtterance(
                    2.seconds.inWholeMilliseconds,
                    TextToSpeech.QUEUE_ADD,
                    UUID.randomUUID().toString()
                )
            }
        }
    }

    private fun renderViewState(viewState: MapRouteViewState) {
        val mapRoute = viewState.mapRoute
        when {
            // Success also needs a route. With showSuccess true but mapRoute null, the state falls
            // through to loading if showLoading is set, otherwise to error.
            viewState.showSuccess && mapRoute != null -> renderSuccess(mapRoute, viewState.activeView)
            viewState.showLoading -> renderLoading()
            else -> renderError()
        }
    }

    private fun renderError() {
        println("ERROR")
    }

    private fun renderLoading() {
        println("LOADING")
    }

    private fun renderSuccess(mapRoute: MapRoute, activeView: RouteDetailActiveViewType) {
        // The first success has lastActiveView null, so it always builds the view for activeView.
        // Only successes record the shown view, so loading and error states switch nothing.
        if (activeView != lastActiveView) {
            switchActiveViews(activeView)
        }
        lastActiveView = activeView
        // The points-of-interest button is disabled when the route has no pois.
        requireView().findViewById<ImageView>(R.id.poi_panel_button).isEnabled =
            mapRoute.pois.isNotEmpty()
        (requireView().findViewById<FrameLayout>(R.id.route_detail_switch_view_container)
            .getChildAt(0) as RouteDetailView).render(mapRoute)

        // For example, a null result or a Finished result gives false, which releases speech,
        // while any other result keeps the screen on and starts speech.
        val keepScreenOn = mapRoute.navigationMessage?.result != null &&
                mapRoute.navigationMessage?.result !is NavigationResult.Finished
        if (keepScreenOn) {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            initTextToSpeech()
        } else {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            releaseTextToSpeech()
        }
    }

    private fun switchActiveViews(activeView: RouteDetailActiveViewType) {
        // The old panel is removed before the delayed transition begins. Only the layout changes
        // made after beginDelayedTransition, adding the new view, are animated on the root.
        requireView().findViewById<FrameLayout>(R.id.route_detail_switch_view_container).removeAllViews()
        TransitionManager.beginDelayedTransition(
            requireView().findViewById<ConstraintLayout>(R.id.fragment_map_route_detail_root)
        )
        requireView().findViewById<FrameLayout>(R.id.route_detail_switch_view_container)
            .addView(activeView.createView(requireContext()))
        selectCorrectButton(activeView)
    }

    private fun selectCorrectButton(activeView: RouteDetailActiveViewType) {
        // All buttons are cleared first, so exactly the button that getButtonView returns for this
        // view type ends up selected.
        panelButtons.forEach { it.isSelected = false }
        activeView.getButtonView(requireView().findViewById<ConstraintLayout>(R.id.fragment_map_route_detail_root))
            .isSelected = true
    }
}
