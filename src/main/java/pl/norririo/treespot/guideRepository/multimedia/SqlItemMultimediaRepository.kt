/*
 * Loads an item's images from the multimedia table as scaled photos, passing the item id in text
 * form as the single query argument; rows of any other kind are not read.
 */
package pl.norririo.treespot.guideRepository.multimedia

import pl.norririo.framework.core_database.loader.CoroutineSimpleLoader
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository
import pl.norririo.treespot.guideRepository.rows

/** An item's images in their order; a multimedia row's id is its picture id. */
class SqlItemMultimediaRepository(private val loader: CoroutineSimpleLoader) : ItemMultimediaRepository {
    override suspend fun getMultimedia(itemId: ItemId): List<ItemMultimedia> = loader.load(RawSql(
        "SELECT id, role, description FROM multimedia WHERE item_id = ? AND kind = 'IMAGE' ORDER BY position, id",
        listOf(itemId.rawValue.toString())
    )).rows { ItemMultimedia.ScaledPhoto.Image(it.getInt(0), it.getString(1), it.getInt(0), it.getString(2)) }
}
