package pl.norririo.treespot.guideModel.trip.list

import pl.norririo.treespot.guideCommon.viewModel.SqlItemListViewModel

/** The function form of [SqlItemListViewModel.currentModifiers], which Kotlin cannot call as a getter. */
fun SqlItemListViewModel<*, *>.getCurrentModifiers() = currentModifiers
