/*
 * The contract a pluggable feature implements. Modules, background tasks, a task provider and
 * start tasks must be supplied. The remaining three hooks default to doing nothing.
 * ApplicationComponents finds the implementations through ServiceLoader.
 */
package pl.norririo.framework.core_treespot_framework.component

import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider

/** A feature of the app: its Koin modules, its tasks and its hooks into the app's start. */
interface ApplicationComponent {
    val modules: List<Module>

    /**
     * Builds this component's tasks from the extras of a request.
     */
    fun getBackgroundTasks(extras: Bundle): List<BackgroundTask>

    /**
     * Null when the component gives the synchronisation service no tasks.
     */
    fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreTreespotServiceTaskProvider?

    fun initializeGlobalListeners(scope: CoroutineScope) {}

    fun initStartTasks(bundle: Bundle)

    fun onDatabaseManagerCreation(application: Application, url: String) {}

    suspend fun onDatabaseCreation() {}
}
