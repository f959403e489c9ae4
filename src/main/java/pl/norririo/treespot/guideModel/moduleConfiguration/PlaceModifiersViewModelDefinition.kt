package pl.norririo.treespot.guideModel.moduleConfiguration

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import pl.norririo.treespot.guideModel.place.modifier.PlaceModifiersViewModel

/**
 * The definition parameters are ignored. The repository is looked up by type each time a view
 * model is created.
 */
internal val PlaceModifiersViewModelDefinition: Scope.(DefinitionParameters) -> PlaceModifiersViewModel =
    { PlaceModifiersViewModel(modifierRepresentationRepository = get()) }
