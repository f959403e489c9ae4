/*
 * Constructs a TripDetailBridgeRepository from place, multimedia, styled-segment and parameter
 * repositories, each fetched from the Koin scope by its expected type, so all four must be
 * registered.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import pl.norririo.treespot.guideRepository.item.TripDetailBridgeRepository

internal val TripDetailBridgeRepositoryDefinition = { scope: Scope, _: DefinitionParameters ->
    TripDetailBridgeRepository(
        placeRepository = scope.get(),
        itemMultimediaRepository = scope.get(),
        styledSegmentsRepository = scope.get(),
        parameterRepository = scope.get(),
    )
}
