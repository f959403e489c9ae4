/*
 * Creates a GpxSegmentStorage for Koin, with its tripRepository resolved from the scope purely by
 * the expected parameter type.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import pl.norririo.treespot.guideRepository.segment.storage.GpxSegmentStorage

internal val GpxSegmentStorageDefinition = { scope: Scope, _: DefinitionParameters ->
    GpxSegmentStorage(tripRepository = scope.get())
}
