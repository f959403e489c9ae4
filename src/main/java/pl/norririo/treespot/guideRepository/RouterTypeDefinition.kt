/*
 * Exposes the routerType from TreespotApplication's router settings as a Koin binding, read from
 * the settings whenever this definition runs.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication

internal val RouterTypeDefinition = { _: Scope, _: DefinitionParameters -> TreespotApplication.settings.routerSettings.routerType }
