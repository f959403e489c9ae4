/*
 * Hands Koin the controlledRouter held by TreespotApplication rather than building one, ignoring
 * both the scope and the parameters.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication

internal val ControlledRouterDefinition = { _: Scope, _: DefinitionParameters -> TreespotApplication.controlledRouter }
