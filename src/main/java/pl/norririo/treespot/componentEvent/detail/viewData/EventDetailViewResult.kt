/*
 * Turns each outcome of loading an event's details into a new screen state by copying the previous
 * state and setting the success, error and loading flags so that exactly one of them is on. Fields
 * that a result does not touch, such as eventDetail on an error, carry over from the last state.
 */
package pl.norririo.treespot.componentEvent.detail.viewData

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.guideCommon.event.EventDetail

sealed class EventDetailViewResult() : ViewResult<EventDetailViewState> {

    class OnEventLoaded(private val eventDetail: EventDetail) : EventDetailViewResult() {
        override fun toViewState(
            lastState: EventDetailViewState
        ): EventDetailViewState {
            // reloadMultimedia compares against the previously shown detail. On the first load
            // that detail is null, so the flag is true unless the new multimedia is also null.
            // showRelatedPlaces is true only when the related places list has entries.
            return lastState.copy(
                eventDetail = eventDetail,
                showSuccess = true,
                showError = false,
                showLoading = false,
                showRelatedPlaces = eventDetail.relatedPlaces.isNotEmpty(),
                reloadMultimedia = eventDetail.multimedia != lastState.eventDetail?.multimedia

            )
        }
    }

    object LoadingStarted : EventDetailViewResult() {
        override fun toViewState(
            lastState: EventDetailViewState
        ): EventDetailViewState {
            return lastState.copy(showSuccess = false, showError = false, showLoading = true)
        }
    }

    class ErrorOccurred(val requestFailure: Throwable): EventDetailViewResult(){
        override fun toViewState(
            lastState: EventDetailViewState
        ): EventDetailViewState {
            // The Throwable is not written into the state, so any previously loaded eventDetail
            // stays visible in the data.
            return lastState.copy(showSuccess = false, showError = true, showLoading = false)
        }
    }


}
