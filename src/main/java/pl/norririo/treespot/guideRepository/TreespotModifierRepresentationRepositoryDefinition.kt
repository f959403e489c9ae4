/*
 * Builds a TreespotModifierRepresentationRepository from the category and trip repositories, both
 * resolved from the Koin scope by type; definition parameters are unused.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import pl.norririo.treespot.guideRepository.modifier.TreespotModifierRepresentationRepository

internal val TreespotModifierRepresentationRepositoryDefinition = { scope: Scope, _: DefinitionParameters ->
    TreespotModifierRepresentationRepository(
        categoryRepository = scope.get(),
        tripRepository = scope.get(),
    )
}
