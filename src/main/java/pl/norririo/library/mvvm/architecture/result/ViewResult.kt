package pl.norririo.library.mvvm.architecture.result

/** A result that knows how it changes the previous view state. */
interface ViewResult<S> {
    fun toViewState(lastState: S): S
}
