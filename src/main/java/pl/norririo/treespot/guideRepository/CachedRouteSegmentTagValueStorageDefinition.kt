/*
 * Koin definition that creates a CachedRouteSegmentTagValueStorage, whose loader is the binding
 * qualified as "TreespotDatabaseManager"; any parameters passed at resolution time go unused.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import pl.norririo.treespot.guideRepository.segment.tags.tagValue.CachedRouteSegmentTagValueStorage

internal val CachedRouteSegmentTagValueStorageDefinition = { scope: Scope, _: DefinitionParameters ->
    CachedRouteSegmentTagValueStorage(
        loader = scope.get(qualifier = named("TreespotDatabaseManager"))
    )
}
