package pl.norririo.treespot.treespotCommon.language

import androidx.recyclerview.widget.DiffUtil
import pl.norririo.treespot.guideCommon.item.BaseItem

/** The same item by id; the same content while its name (which follows the language) is unchanged. */
class NamedItemCallback<T : BaseItem> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem.name == newItem.name
}
