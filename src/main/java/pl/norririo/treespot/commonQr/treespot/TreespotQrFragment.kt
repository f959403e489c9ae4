/*
 * Lets QR fragments with a given layout supply only a TreespotQrListener, which is wrapped with an
 * injected dependency into the QrListener the base QrFragment uses.
 */
package pl.norririo.treespot.commonQr.treespot

import androidx.annotation.LayoutRes
import org.koin.android.ext.android.get
import pl.norririo.framework.core.qr.QrListener
import pl.norririo.treespot.commonQr.simple.QrFragment
import pl.norririo.treespot.guideCommon.qr.TreespotQrCallWrapper
import pl.norririo.treespot.guideCommon.qr.TreespotQrListener

abstract class TreespotQrFragment(@LayoutRes contentLayoutId: Int) : QrFragment(contentLayoutId) {

    abstract val listener: TreespotQrListener

    /**
     * Lazy, so the abstract listener is read on first use rather than while the base class is
     * being constructed.
     */
    final override val qrListener: QrListener by lazy {
        TreespotQrCallWrapper(
            get(),
            listener
        )
    }

}
