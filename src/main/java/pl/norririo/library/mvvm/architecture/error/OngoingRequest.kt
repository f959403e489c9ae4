package pl.norririo.library.mvvm.architecture.error

/** A request's state: still loading, or finished with [error] (null on success). */
class OngoingRequest(val error: Throwable?, val isLoading: Boolean) {

    /** Runs [onError] when the request has finished with a failure. */
    fun catch(onError: (Throwable) -> Unit) {
        if (!isLoading) error?.let(onError)
    }
}
