/*
 * Supplies the Koin factory for the map modifiers view model, resolving its repository by type.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import pl.norririo.treespot.guideModel.map.MapModifiersViewModel

/**
 * Definition parameters are unused; a new view model is built on each request.
 */
internal val MapModifiersViewModelDefinition: Scope.(DefinitionParameters) -> MapModifiersViewModel =
    { MapModifiersViewModel(modifierRepresentationRepository = get()) }
