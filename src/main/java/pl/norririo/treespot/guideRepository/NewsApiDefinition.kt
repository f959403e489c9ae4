/*
 * Produces the NewsApi implementation by asking the Retrofit instance registered in the scope to
 * create a proxy for that interface.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import pl.norririo.treespot.guideRepository.news.NewsApi
import retrofit2.Retrofit

internal val NewsApiDefinition = { scope: Scope, _: DefinitionParameters ->
    scope.get<Retrofit>().create(NewsApi::class.java)
}
