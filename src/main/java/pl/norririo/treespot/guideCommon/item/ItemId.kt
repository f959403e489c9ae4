package pl.norririo.treespot.guideCommon.item

import android.os.Bundle
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import pl.norririo.framework.core.id.Id

/** The id of a guide item (place, trip, event or article), the value of item.id. */
@Parcelize
data class ItemId(override val rawValue: Int) : Id, Parcelable {
    companion object {
        fun fromId(id: Id): ItemId = id as? ItemId ?: ItemId(id.rawValue)
    }
}

private const val ITEM_ID_KEY = "itemId"

/** Returns this bundle, so it can be passed on in one expression. */
fun Bundle.putItemId(id: ItemId): Bundle = apply { putInt(ITEM_ID_KEY, id.rawValue) }

fun Bundle.getItemId(): ItemId? = if (containsKey(ITEM_ID_KEY)) ItemId(getInt(ITEM_ID_KEY)) else null
