/*
 * Supplies the Koin factory for the place detail view model, which needs three repositories
 * resolved by type.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import pl.norririo.treespot.guideModel.place.detail.PlaceDetailViewModel

/**
 * Each get() is inferred from its named argument, so all three types must be registered.
 */
internal val PlaceDetailViewModelDefinition: Scope.(DefinitionParameters) -> PlaceDetailViewModel =
    { PlaceDetailViewModel(placeRepository = get(), favouritesRepository = get(), eventRepository = get()) }
