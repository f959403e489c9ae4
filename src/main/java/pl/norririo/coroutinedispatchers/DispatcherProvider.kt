package pl.norririo.coroutinedispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Dispatchers the app uses, replaceable in tests. */
object DispatcherProvider {
    var IO: CoroutineDispatcher = Dispatchers.IO
}
