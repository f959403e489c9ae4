/*
 * Supplies the Koin factory for the trip list view model, resolving trip and category
 * repositories.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import pl.norririo.treespot.guideModel.trip.list.TripListViewModel

/**
 * A fresh view model per request, with both repositories looked up at that moment.
 */
internal val TripListViewModelDefinition: Scope.(DefinitionParameters) -> TripListViewModel =
    { TripListViewModel(tripRepository = get(), categoryRepository = get()) }
