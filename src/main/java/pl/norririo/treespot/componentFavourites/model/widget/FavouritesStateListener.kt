package pl.norririo.treespot.componentFavourites.model.widget

import pl.norririo.treespot.guideCommon.item.ItemId

/** Told when the user adds an item to, or removes it from, the favourites. */
interface FavouritesStateListener {
    fun onAdded(itemId: ItemId)
    fun onRemoved(itemId: ItemId)
}
