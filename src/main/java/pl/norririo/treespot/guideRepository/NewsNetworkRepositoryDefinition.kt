/*
 * Builds a NewsNetworkRepository around its newsApi dependency, which is resolved from the Koin
 * scope by type without a qualifier.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import pl.norririo.treespot.guideRepository.news.NewsNetworkRepository

internal val NewsNetworkRepositoryDefinition = { scope: Scope, _: DefinitionParameters ->

    NewsNetworkRepository(
        newsApi = scope.get(),
    )

}
