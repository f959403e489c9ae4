/*
 * Declares the screens and messages a scan result can lead to; the QR wrapper calls them.
 */
package pl.norririo.treespot.guideCommon.qr

import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.baseItem.Www

/** Told what a scanned code opens. */
interface TreespotQrListener {
    /**
     * Receives the parsed TreespotCode, not the raw scanned text.
     */
    fun unknownCode(code: TreespotCode)
    fun noCameraPermission()
    fun openArticleDetail(itemId: ItemId)
    fun openTripDetail(itemId: ItemId)
    fun openEventDetail(itemId: ItemId)
    fun openPlaceDetail(itemId: ItemId)
    /**
     * Receives the address as Www, taken from a URL code.
     */
    fun openWebsite(www: Www)
}
