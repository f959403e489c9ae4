package pl.norririo.treespot.guideRepository

import org.koin.core.module.Module
import org.koin.dsl.module

/** The Koin module of the guide's repositories, storages, loaders and routers. */
object AppNavRepositoryModule {
    operator fun invoke(): Module = module { AppNavRepositoryDefinitions(this) }
}
