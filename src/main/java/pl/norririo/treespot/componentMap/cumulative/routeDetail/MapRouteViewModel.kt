/*
 * Drives the route-detail screen: user actions and navigation updates are written as
 * MapRouteViewResult values into one LiveData, which scanMap reduces with mapResultToState into
 * the MapRouteViewState exposed as stateData. Navigation goes through NavigationManager, whose
 * per-update callback both posts a result and launches a coroutine that pushes voice prompts into
 * a conflated channel read as textToSpeechFlow. lastActiveView remembers which panel to restore
 * when the hidden panel is reopened, and lastTextToSpeech keeps finish and out-of-route prompts
 * from repeating.
 */
package pl.norririo.treespot.componentMap.cumulative.routeDetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.flow.asFlow
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.navigationEngine.navigation.Navigation
import pl.norririo.library.navigationEngine.state.NavigationResult
import pl.norririo.library.navigationViewLibrary.viewData.TextToSpeechViewEffect
import pl.norririo.library.navigationViewLibrary.viewData.TextToSpeechViewEffectResult
import pl.norririo.treespot.componentMap.cumulative.routeDetail.navigation.NavigationManager
import pl.norririo.treespot.componentMap.mapRoute.MapRoute

class MapRouteViewModel : BaseCoroutineViewModel() {

    private val mutableStateData = MediatorLiveData<MapRouteViewState>()
    val stateData: LiveData<MapRouteViewState> = mutableStateData

    /**
     * CONFLATED keeps only the newest prompt, so send never suspends and a slow collector skips
     * stale prompts instead of replaying them.
     */
    private val mutableTextToSpeechChannel = Channel<TextToSpeechViewEffect>(Channel.CONFLATED)
    val textToSpeechFlow: Flow<TextToSpeechViewEffect> = mutableTextToSpeechChannel.asFlow()

    private var mutableResultData = MutableLiveData<MapRouteViewResult>()
    /**
     * Defaults to INFO, so reopening still shows a panel even if none was saved before hiding.
     */
    private var lastActiveView = RouteDetailActiveViewType.INFO

    init {
        // The reducer receives the previous state and each new result, starting from an empty
        // MapRouteViewState.
        mutableStateData.scanMap(
            MapRouteViewState(),
            mutableResultData,
            ::mapResultToState
        )
    }

    private fun mapResultToState(
        lastState: MapRouteViewState,
        result: MapRouteViewResult
    ): MapRouteViewState {
        return result.toViewState(lastState)
    }

    private val manager = NavigationManager(this)

    fun mapRouteSelected(mapRoute: MapRoute) {
        mutableResultData.value = MapRouteViewResult.Loaded(mapRoute)
    }

    fun showInfoPanel() {
        mutableResultData.value =
            MapRouteViewResult.NewActiveView(RouteDetailActiveViewType.INFO)
    }

    fun showPois() {
        mutableResultData.value =
            MapRouteViewResult.NewActiveView(RouteDetailActiveViewType.POI)
    }

    fun showChart() {
        mutableResultData.value =
            MapRouteViewResult.NewActiveView(RouteDetailActiveViewType.CHART)
    }

    fun showNavigation() {
        mutableResultData.value =
            MapRouteViewResult.NewActiveView(RouteDetailActiveViewType.NAVIGATION)
    }

    fun hideRoutePanelClicked() {
        val currentActiveView = stateData.value?.activeView

        // Toggle: with CHART shown, CHART is saved and EMPTY is emitted, and the next click sees
        // EMPTY and restores CHART. If stateData has no value yet, null is not saved, EMPTY is
        // emitted and INFO is restored next.
        val nextActiveView = when {
            currentActiveView == RouteDetailActiveViewType.EMPTY -> {
                lastActiveView
            }
            else -> {
                saveLastActiveView(currentActiveView)
                RouteDetailActiveViewType.EMPTY
            }
        }

        mutableResultData.value = MapRouteViewResult.NewActiveView(nextActiveView)
    }

    private fun saveLastActiveView(currentActiveView: RouteDetailActiveViewType?) {
        when (currentActiveView) {
            null -> Unit
            else -> lastActiveView = currentActiveView
        }
    }

    /**
     * Holds the last prompt sent, so the finish and out-of-route prompts play once until another
     * prompt replaces them.
     */
    private var lastTextToSpeech: TextToSpeechViewEffect? = null

    fun startNavigation(navigation: Navigation) {
        // The callback uses postValue, which unlike setting value may be called off the main
        // thread.
        manager.startNavigation(navigation) { navigationMessage ->
            mutableResultData.postValue(MapRouteViewResult.NewNavigationMessage(navigationMessage))

            val isFinished = navigationMessage.result is NavigationResult.Finished
            val isOutOfRoute = navigationMessage.result is NavigationResult.OutOfRoute
            // launch is needed because Channel.send is a suspending call.
            launch {
                when {
                    isFinished -> {
                        if (lastTextToSpeech?.isFinished() != true) {
                            val voice = TextToSpeechViewEffectResult.IsFinished.textToSpeechViewEffect
                            mutableTextToSpeechChannel.send(voice)
                            lastTextToSpeech = voice
                        }
                    }
                    isOutOfRoute -> {
                        if (lastTextToSpeech?.isOutOfRoute() != true) {
                            val voice = TextToSpeechViewEffectResult.OutOfRoute.textToSpeechViewEffect
                            mutableTextToSpeechChannel.send(voice)
                            lastTextToSpeech = voice
                        }
                    }
                    else -> {
                        // Every other update sends a prompt, either the closest command if it is
                        // important or Reset. This also clears the finish and out-of-route
                        // suppression, so leaving the route again is announced.
                        val mainCommand = navigationMessage.commandsAheadOfUser.closestCommand

                        val voice = when {
                            mainCommand != null && mainCommand.isImportant() -> {
                                TextToSpeechViewEffectResult.NewCommand(mainCommand)
                                    .textToSpeechViewEffect
                            }
                            else -> {
                                TextToSpeechViewEffectResult.Reset.textToSpeechViewEffect
                            }
                        }

                        mutableTextToSpeechChannel.send(voice)
                        lastTextToSpeech = voice
                    }
                }
            }
        }
    }

    fun getNavigationActive() = manager.isNavigating()

    fun stopNavigation() {
        val messageWithStopResult = manager.stopNavigation()
        // The stop result from the manager goes through the same reducer as every other result.
        mutableResultData.postValue(messageWithStopResult)
    }

}
