package pl.norririo.library.mvvm.architecture.liveData

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pl.norririo.library.lifecycledObject.LifecycledObject
import kotlin.time.Duration

/**
 * Folds every value of [source] into this mediator's current value ([initialValue] before the
 * first). Like any mediator source, it folds only while the mediator is observed.
 */
fun <S, R> MediatorLiveData<S>.scanMap(initialValue: S, source: LiveData<R>, operation: (S, R) -> S) =
    addSource(source) { value = operation(value ?: initialValue, it) }

/** Sets the value on the main thread, posts it from any other. */
infix fun <T> MutableLiveData<T>.changeValue(value: T) {
    if (Looper.myLooper() == Looper.getMainLooper()) this.value = value else postValue(value)
}

/** Wraps [event] so that it is handed out once, and changes the value from any thread. */
fun <T> MutableLiveData<LifecycledObject<T>>.postEvent(event: T) = changeValue(LifecycledObject(event))

fun <T> LiveData<T>.observeSkipNull(owner: LifecycleOwner, observer: (T) -> Unit) =
    observe(owner) { if (it != null) observer(it) }

/** Hands each event to [observer] once, even when observed again. */
fun <T> LiveData<LifecycledObject<T>>.observeEvent(owner: LifecycleOwner, observer: (T) -> Unit) =
    observe(owner) { event -> event?.consume()?.let(observer) }

/** Passes a value on only once no newer one came within [duration]. */
fun <T> LiveData<T>.debounce(scope: CoroutineScope, duration: Duration): LiveData<T> =
    MediatorLiveData<T>().also { debounced ->
        var pending: Job? = null
        debounced.addSource(this) { value ->
            pending?.cancel()
            pending = scope.launch {
                delay(duration)
                debounced.changeValue(value)
            }
        }
    }
