/*
 * Base fragment whose prepareQr builds a QR call from qrListener, checks it once, and then wires
 * the given button so each click launches it.
 */
package pl.norririo.treespot.commonQr.simple

import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pl.norririo.framework.core.qr.QrListener
import pl.norririo.framework.core.qr.prepareQrCall

abstract class QrFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {
    abstract val qrListener: QrListener

    fun prepareQr(qrButton: View) {
        lifecycleScope.launch {
            val qrCall = prepareQrCall(qrListener)
            qrCall.checkIfShouldBeLaunched()
            // The button gets this listener only after prepareQrCall returns and the check has
            // run.
            qrButton.onSuspendClick(
                scope = lifecycleScope,
            ) {
                qrCall.launch()
            }
        }
    }

    private fun View.onSuspendClick(
        scope: CoroutineScope,
        onClick: suspend (View) -> Unit,
    ) = setOnClickListener {
        // Each click starts its own coroutine, so the suspending onClick never blocks the click
        // callback and ends with the scope.
        scope.launch {
            onClick(it)
        }
    }
}
