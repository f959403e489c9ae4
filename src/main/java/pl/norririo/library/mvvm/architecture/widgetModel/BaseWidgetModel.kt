/*
 * Gives a widget a main-thread coroutine scope tied to a lifecycle: the constructor registers an
 * observer that cancels the scope on ON_DESTROY, and with it every coroutine launched in that
 * scope.
 */
package pl.norririo.library.mvvm.architecture.widgetModel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/** A main-thread coroutine scope that is cancelled when [lifecycleOwner] is destroyed. */
abstract class BaseWidgetModel(lifecycleOwner: LifecycleOwner) : CoroutineScope {

    /**
     * SupervisorJob keeps one failing child from cancelling its siblings.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    init {
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) cancel()
        })
    }
}
