/*
 * Registers the map's Koin definitions as an application component. View models and search come
 * from MapModuleDefinitions, plus factories for the route repository and the route finder. It
 * schedules no background, service or start tasks.
 */
package pl.norririo.treespot.componentMap.moduleConfiguration

import android.os.Bundle
import org.koin.dsl.module
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.router.RouteFinderFactory
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider
import pl.norririo.treespot.componentMap.mapRoute.MapRouteRepository

/** The map: its view models, its search and the routes it shows; no tasks of its own. */
internal class MapComponent : ApplicationComponent {
    /**
     * A getter, so each read builds a new module list.
     */
    override val modules
        get() = listOf(module {
            // Applies the shared definitions to this module as the receiver.
            MapModuleDefinitions()
            factory { MapRouteRepository(get(), get(), get()) }
            factory { RouteFinderFactory() }
        })

    override fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> = emptyList()

    override fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreTreespotServiceTaskProvider? = null

    override fun initStartTasks(bundle: Bundle) = Unit
}
