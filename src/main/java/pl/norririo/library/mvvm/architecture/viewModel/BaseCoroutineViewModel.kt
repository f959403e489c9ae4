package pl.norririo.library.mvvm.architecture.viewModel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * A view model that is its own coroutine scope (main thread, one failing child does not cancel the
 * others) and its own lifecycle owner: RESUMED while alive, DESTROYED once cleared, so LiveData
 * observed with `this` stops with it.
 */
abstract class BaseCoroutineViewModel : ViewModel(), CoroutineScope, LifecycleOwner {

    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    private val lifecycleRegistry = LifecycleRegistry(this)

    init {
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    override fun onCleared() {
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        cancel()
        super.onCleared()
    }
}
