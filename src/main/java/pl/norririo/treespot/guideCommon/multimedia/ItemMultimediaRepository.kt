/*
 * Declares how an item's attached files are loaded by its id.
 */
package pl.norririo.treespot.guideCommon.multimedia

import pl.norririo.treespot.guideCommon.item.ItemId

interface ItemMultimediaRepository {
    suspend fun getMultimedia(itemId: ItemId): List<ItemMultimedia>
}
