package pl.norririo.treespot.componentFavourites.model.widget

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.mvvm.architecture.widgetModel.BaseWidgetModel
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

/** The favourite button of a detail screen; its work stops when [owner] is cleared. */
class FavouritesWidgetModel(
    private val favouritesRepository: FavouritesRepository,
    owner: BaseCoroutineViewModel,
) : BaseWidgetModel(owner) {

    /** Whether the item is a favourite: now, then after every change. */
    fun observeIsFavourite(itemId: ItemId): Flow<Boolean> =
        favouritesRepository.observeAll().map { itemId.rawValue in it }.distinctUntilChanged()

    /** Removes a favourite item, adds any other, and tells [listener] which happened. */
    fun toggle(itemId: ItemId, listener: FavouritesStateListener?) = launch {
        if (itemId.rawValue in favouritesRepository.observeAll().first()) {
            favouritesRepository.remove(itemId.rawValue)
            listener?.onRemoved(itemId)
        } else {
            favouritesRepository.add(itemId.rawValue)
            listener?.onAdded(itemId)
        }
    }
}
