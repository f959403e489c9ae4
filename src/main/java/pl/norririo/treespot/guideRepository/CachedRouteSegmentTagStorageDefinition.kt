/*
 * Builds a CachedRouteSegmentTagStorage for Koin, resolving its loader from the scope by the
 * "TreespotDatabaseManager" qualifier; definition parameters are ignored.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import pl.norririo.treespot.guideRepository.segment.tags.tag.CachedRouteSegmentTagStorage

internal val CachedRouteSegmentTagStorageDefinition = { scope: Scope, _: DefinitionParameters ->
    CachedRouteSegmentTagStorage(
        loader = scope.get(qualifier = named("TreespotDatabaseManager"))
    )
}
