/*
 * Adapts the scanner's QrListener callbacks to TreespotQrListener. The scanned string is parsed by
 * TreespotCode.from. For an item id, the item's type is looked up through a suspending call before
 * one open method runs.
 */
package pl.norririo.treespot.guideCommon.qr

import pl.norririo.framework.core.qr.QrListener
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.type.GuideTypeRepository

/** Reads a scanned code: an item opens its detail by the item's type, an address the website. */
class TreespotQrCallWrapper(
    private val typeRepository: GuideTypeRepository,
    private val listener: TreespotQrListener,
) : QrListener {

    override suspend fun onCodeScanned(code: String) {
        // Exactly one listener method runs per scan: an item detail, a website or unknownCode.
        when (val treespotCode = TreespotCode.from(code)) {
            is TreespotCode.Id -> {
                val itemId = treespotCode.itemId
                // The stored type of the item, not the code, picks which detail screen opens.
                when (typeRepository.getType(itemId)) {
                    CategoryType.ARTICLE -> listener.openArticleDetail(itemId)
                    CategoryType.TRIP -> listener.openTripDetail(itemId)
                    CategoryType.EVENT -> listener.openEventDetail(itemId)
                    CategoryType.PLACE -> listener.openPlaceDetail(itemId)
                }
            }
            is TreespotCode.Url -> listener.openWebsite(treespotCode.url)
            // The whole parsed code is passed on, not the raw string.
            TreespotCode.Unknown -> listener.unknownCode(treespotCode)
        }
    }

    /**
     * Forwarded unchanged.
     */
    override fun noCameraPermission() = listener.noCameraPermission()
}
