/*
 * Acts on a TreespotCode read from a Bundle. Item ids are looked up in the type repository and
 * routed to the matching detail screen, urls open in the browser, and unknown or absent codes are
 * ignored. read and showItem suspend for the type lookup, so they must be called from a coroutine.
 */
package pl.norririo.treespot.karkonosze.push

import android.content.Context
import android.os.Bundle
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.type.GuideTypeRepository
import pl.norririo.treespot.treespotCommon.baseItem.Www

class PushReader(
    val context: Context,
    val appNavigation: AppNavigation,
    val typeRepository: GuideTypeRepository,
) {

    suspend fun read(bundle: Bundle?) {
        val code = TreespotCode.from(bundle)
        when (code) {
            is TreespotCode.Id -> showItem(code.itemId)
            is TreespotCode.Unknown -> {
            }
            is TreespotCode.Url -> showWebsite(code.url)
        }
    }

    private fun showWebsite(browserUrl: Www) {
        browserUrl.openInBrowser(context)
    }

    suspend fun showItem(itemId: ItemId) {
        // Suspends while the repository resolves the item's category. Each of the four handled
        // types opens its own detail screen.
        val type = typeRepository.getType(itemId)
        when (type) {
            CategoryType.ARTICLE -> appNavigation.openArticleDetail(itemId)
            CategoryType.EVENT -> appNavigation.openEventDetail(itemId)
            CategoryType.TRIP -> appNavigation.openTripDetail(itemId)
            CategoryType.PLACE -> appNavigation.openPlaceDetail(itemId)
        }
    }
}
