/*
 * Base activity that builds a QR call from the subclass's qrListener during onCreate and checks it
 * once. Subclasses start it later through openQrCodes.
 */
package pl.norririo.treespot.commonQr.simple

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pl.norririo.framework.core.qr.QrCallWrapper
import pl.norririo.framework.core.qr.QrListener
import pl.norririo.framework.core.qr.prepareQrCall

abstract class QrActivity : AppCompatActivity() {

    abstract val qrListener: QrListener

    /**
     * Assigned only inside the coroutine that prepareQr launches, so openQrCodes must not run
     * until prepareQrCall has returned, or reading this field throws.
     */
    private lateinit var qrCall: QrCallWrapper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prepareQr()
    }

    private fun prepareQr() {
        lifecycleScope.launch {
            qrCall = prepareQrCall(qrListener)
            qrCall.checkIfShouldBeLaunched()
        }
    }

    fun openQrCodes() {
        lifecycleScope.launch {
            // Launched in lifecycleScope, so a launch still suspended is cancelled when the
            // activity is destroyed.
            qrCall.launch()
        }
    }

    private fun View.onSuspendClick(
        scope: CoroutineScope,
        onClick: suspend (View) -> Unit,
    ) = setOnClickListener {
        scope.launch {
            onClick(it)
        }
    }
}
