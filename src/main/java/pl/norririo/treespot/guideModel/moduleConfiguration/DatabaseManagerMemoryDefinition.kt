/*
 * Hands Koin the database manager's memory object instead of constructing anything.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerMemory
import pl.norririo.framework.treespot_database.TreespotDatabaseManager

/**
 * Ignores both scope and parameters and just reads TreespotDatabaseManager.memory, so its lifetime
 * is decided outside Koin.
 */
internal val DatabaseManagerMemoryDefinition: Scope.(DefinitionParameters) -> DatabaseManagerMemory =
    { TreespotDatabaseManager.memory }
