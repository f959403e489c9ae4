/*
 * Models the cumulative map toolbar: its effects show or hide the whole toolbar, and its state
 * tracks only whether the legend button is visible. Each result sets that flag through copy on the
 * last state, so the outcome does not depend on the earlier value.
 */
package pl.norririo.treespot.componentMap.cumulative.toolbar.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult

sealed class CumulativeMapToolbarViewEffect {
    object ShowToolbar : CumulativeMapToolbarViewEffect()
    object HideToolbar : CumulativeMapToolbarViewEffect()
}

data class CumulativeMapToolbarViewState(val showLegendButton: Boolean = false)

sealed class CumulativeMapToolbarViewResult(private val showLegendButton: Boolean) : ViewResult<CumulativeMapToolbarViewState> {
    override fun toViewState(lastState: CumulativeMapToolbarViewState) = lastState.copy(showLegendButton = showLegendButton)

    object ShowLegendButton : CumulativeMapToolbarViewResult(true)
    object HideLegendButton : CumulativeMapToolbarViewResult(false)
}
