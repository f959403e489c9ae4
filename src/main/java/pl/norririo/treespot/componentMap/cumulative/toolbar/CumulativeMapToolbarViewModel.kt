/*
 * Keeps the toolbar's visibility and legend-button state for the cumulative map screen. Each
 * visibility change is sent once as an effect on effectData and is also recorded in
 * isToolbarVisible, which the view reads to restore the bar. Legend changes go in as results, and
 * scanMap folds each result into the previous view state to produce stateData, starting from a
 * default state.
 */
package pl.norririo.treespot.componentMap.cumulative.toolbar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.componentMap.cumulative.toolbar.viewData.CumulativeMapToolbarViewEffect
import pl.norririo.treespot.componentMap.cumulative.toolbar.viewData.CumulativeMapToolbarViewResult
import pl.norririo.treespot.componentMap.cumulative.toolbar.viewData.CumulativeMapToolbarViewState

class CumulativeMapToolbarViewModel : BaseCoroutineViewModel() {

    /**
     * This starts as true, so the bar counts as shown until hideToolbar or toggle runs, and only
     * this class can change it.
     */
    var isToolbarVisible = true
        private set
    private val mutableEffectData = MutableLiveData<LifecycledObject<CumulativeMapToolbarViewEffect>>()
    val effectData: LiveData<LifecycledObject<CumulativeMapToolbarViewEffect>> = mutableEffectData
    private val mutableStateData = MediatorLiveData<CumulativeMapToolbarViewState>()
    val stateData: LiveData<CumulativeMapToolbarViewState> = mutableStateData
    private val mutableResultData = MutableLiveData<CumulativeMapToolbarViewResult>()

    init {
        // Each new value of mutableResultData is combined with the last state through
        // mapResultToState, and the output becomes the next value of stateData.
        mutableStateData.scanMap(CumulativeMapToolbarViewState(), mutableResultData, ::mapResultToState)
    }

    private fun mapResultToState(lastState: CumulativeMapToolbarViewState, result: CumulativeMapToolbarViewResult): CumulativeMapToolbarViewState {
        return result.toViewState(lastState)
    }

    fun showToolbar() {
        mutableEffectData.postEvent(CumulativeMapToolbarViewEffect.ShowToolbar)
        isToolbarVisible = true
    }

    fun hideToolbar() {
        mutableEffectData.postEvent(CumulativeMapToolbarViewEffect.HideToolbar)
        isToolbarVisible = false
    }

    fun toggle() {
        // This flips the bar based on the stored flag. For example, when the flag is true it calls
        // hideToolbar, which sends HideToolbar and sets the flag to false.
        if (isToolbarVisible) hideToolbar() else showToolbar()
    }

    fun showSurfaceLegendButton() {
        // Assigning value sets the result synchronously, so both legend methods must be called on
        // the main thread, as LiveData requires.
        mutableResultData.value = CumulativeMapToolbarViewResult.ShowLegendButton
    }

    fun hideSurfaceLegendButton() {
        mutableResultData.value = CumulativeMapToolbarViewResult.HideLegendButton
    }
}
