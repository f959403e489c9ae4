/*
 * Supplies the Koin factory for the place list view model, resolving its place and category
 * repositories.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import pl.norririo.treespot.guideModel.place.list.PlaceListViewModel

/**
 * Both repositories are looked up by type when the view model is created.
 */
internal val PlaceListViewModelDefinition: Scope.(DefinitionParameters) -> PlaceListViewModel =
    { PlaceListViewModel(placeRepository = get(), categoryRepository = get()) }
