package pl.norririo.treespot.guideModel.place.list

import kotlinx.coroutines.flow.FlowCollector
import pl.norririo.treespot.guideCommon.viewModel.SqlItemListViewModel

/** Reloads the list with its current modifiers on every database update. */
class DatabaseUpdateCollector(private val viewModel: SqlItemListViewModel<*, *>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = viewModel.loadWithModifiers(viewModel.currentModifiers)
}
