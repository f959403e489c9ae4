/*
 * Returns a TripBridgeRepository created with its no-argument constructor, ignoring the Koin scope
 * and parameters.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import pl.norririo.treespot.guideRepository.item.TripBridgeRepository

internal val TripBridgeRepositoryDefinition = { _: Scope, _: DefinitionParameters ->
    TripBridgeRepository()
}
