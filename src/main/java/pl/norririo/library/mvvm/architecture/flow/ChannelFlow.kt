package pl.norririo.library.mvvm.architecture.flow

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/** Each element goes to one collector; the flow may be collected again, e.g. by a new view. */
fun <T> ReceiveChannel<T>.asFlow(): Flow<T> = receiveAsFlow()
