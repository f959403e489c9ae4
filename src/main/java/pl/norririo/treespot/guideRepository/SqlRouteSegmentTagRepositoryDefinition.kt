/*
 * Assembles a SqlRouteSegmentTagRepository from two storages resolved by type, plus the loader
 * bound under the "TreespotDatabaseManager" qualifier, which is the same qualifier the cached tag
 * storages use.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import pl.norririo.treespot.guideRepository.segment.tags.SqlRouteSegmentTagRepository

internal val SqlRouteSegmentTagRepositoryDefinition = { scope: Scope, _: DefinitionParameters ->

    SqlRouteSegmentTagRepository(
        routeSegmentStorage = scope.get(),
        routeSegmentTagValueStorage = scope.get(),
        loader = scope.get(named("TreespotDatabaseManager")),
    )

}
