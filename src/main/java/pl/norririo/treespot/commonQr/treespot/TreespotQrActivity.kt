/*
 * Lets QR activities supply only a TreespotQrListener, which is wrapped with an injected
 * dependency into the listener the base QrActivity uses.
 */
package pl.norririo.treespot.commonQr.treespot

import org.koin.android.ext.android.get
import pl.norririo.framework.core.qr.QrListener
import pl.norririo.treespot.commonQr.simple.QrActivity
import pl.norririo.treespot.guideCommon.qr.TreespotQrCallWrapper
import pl.norririo.treespot.guideCommon.qr.TreespotQrListener

abstract class TreespotQrActivity : QrActivity() {

    abstract val listener: TreespotQrListener

    /**
     * Lazy, so the subclass's listener is read on first use rather than during base-class
     * construction.
     */
    final override val qrListener: QrListener by lazy {
        TreespotQrCallWrapper(
            get(),
            listener
        )
    }

}
