/*
 * Wires a PlaceDetailBridgeRepository from four repositories, each resolved from the Koin scope by
 * the constructor's parameter type with no qualifier, so every one must already be registered.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import pl.norririo.treespot.guideRepository.item.PlaceDetailBridgeRepository

internal val PlaceDetailBridgeRepositoryDefinition = { scope: Scope, _: DefinitionParameters ->
    PlaceDetailBridgeRepository(
        itemMultimediaRepository = scope.get(),
        categoryRepository = scope.get(),
        tripRepository = scope.get(),
        parameterRepository = scope.get(),
    )
}
