/*
 * Creates a SqlTypeRepository whose only dependency, the loader, is looked up in the Koin scope
 * under the "TreespotDatabaseManager" named qualifier.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import pl.norririo.treespot.guideRepository.type.SqlTypeRepository

internal val SqlTypeRepositoryDefinition = { scope: Scope, _: DefinitionParameters ->
    SqlTypeRepository(
        loader = scope.get(
            named(
                name = "TreespotDatabaseManager"
            )
        )
    )
}
