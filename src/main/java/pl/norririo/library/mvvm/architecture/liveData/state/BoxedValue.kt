package pl.norririo.library.mvvm.architecture.liveData.state

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** A view state; a [silent] one is not handed to observers that already rendered a state. */
class BoxedValue<T>(val value: T, val silent: Boolean)

/**
 * Folds every [result] into the mediator's current state ([viewState] before the first), so
 * several folds on one mediator keep each other's changes.
 */
fun <S, R> MediatorLiveData<BoxedValue<S>>.stateScanMap(
    viewState: S,
    result: LiveData<R>,
    mapResultToViewState: (S, R) -> S
) = fold(viewState, result, false, mapResultToViewState)

/** [stateScanMap] whose states are not shown to observers that already rendered one. */
fun <S, R> MediatorLiveData<BoxedValue<S>>.stateSilentScanMap(
    viewState: S,
    result: LiveData<R>,
    mapResultToViewState: (S, R) -> S
) = fold(viewState, result, true, mapResultToViewState)

private fun <S, R> MediatorLiveData<BoxedValue<S>>.fold(
    initial: S,
    source: LiveData<R>,
    silent: Boolean,
    map: (S, R) -> S
) = addSource(source) { value = BoxedValue(map(value?.value ?: initial, it), silent) }

/** Renders non-silent states, and a silent one only if it is the first this observer gets. */
fun <T> LiveData<BoxedValue<T>>.observeStateSkipNull(owner: LifecycleOwner, observer: (T) -> Unit) {
    var rendered = false
    observe(owner) { box ->
        if (box != null && (!box.silent || !rendered)) {
            rendered = true
            observer(box.value)
        }
    }
}
