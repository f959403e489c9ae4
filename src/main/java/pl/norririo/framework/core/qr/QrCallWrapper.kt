package pl.norririo.framework.core.qr

import androidx.core.os.bundleOf
import androidx.savedstate.SavedStateRegistryOwner
import com.github.alvezo.coroutinePermission.CoroutinePermissions

private const val PENDING_KEY = "qrScanPending"

/** Scans for a screen. A scan refused the camera stays pending, in the screen's saved state too. */
class QrCallWrapper internal constructor(private val listener: QrListener, private var pending: Boolean) {

    /** Resumes a pending scan once the camera may be used; otherwise keeps waiting. */
    suspend fun checkIfShouldBeLaunched() {
        if (pending && CoroutinePermissions.getInstance().requestCamera()) scan()
    }

    /** Asks for the camera, then scans and reports the code's text (nothing when no code was read). */
    suspend fun launch() {
        if (CoroutinePermissions.getInstance().requestCamera()) scan() else {
            pending = true
            listener.noCameraPermission()
        }
    }

    private suspend fun scan() {
        pending = false
        QrCamera.scan()?.let { listener.onCodeScanned(it) }
    }

    internal fun saveState() = bundleOf(PENDING_KEY to pending)
}

/** Prepares scanning for an activity or fragment, restoring a scan left pending before it was recreated. */
fun SavedStateRegistryOwner.prepareQrCall(listener: QrListener): QrCallWrapper {
    val registry = savedStateRegistry
    val wrapper = QrCallWrapper(listener, registry.consumeRestoredStateForKey(PENDING_KEY)?.getBoolean(PENDING_KEY) == true)
    registry.unregisterSavedStateProvider(PENDING_KEY)
    registry.registerSavedStateProvider(PENDING_KEY, wrapper::saveState)
    return wrapper
}
