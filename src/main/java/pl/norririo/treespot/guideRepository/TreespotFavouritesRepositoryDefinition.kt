/*
 * Supplies a TreespotFavouritesRepository built with no arguments, so neither the scope nor the
 * definition parameters are consulted.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import pl.norririo.treespot.guideRepository.favourites.TreespotFavouritesRepository

internal val TreespotFavouritesRepositoryDefinition = { _: Scope, _: DefinitionParameters ->
    TreespotFavouritesRepository()
}
