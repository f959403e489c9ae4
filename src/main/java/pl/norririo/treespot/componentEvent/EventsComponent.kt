/*
 * Plugs the events feature into the application's component system. It contributes exactly one
 * dependency-injection module, taken from EventsModule. It registers no background tasks, no
 * service task provider and no start tasks. The listener and database hooks only forward to the
 * interface's default implementations.
 */
package pl.norririo.treespot.componentEvent

import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider

internal class EventsComponent : ApplicationComponent {

    /**
     * The getter calls EventsModule() on every read, so each access builds a new Module instead of
     * reusing a cached one.
     */
    override val modules: List<Module>
        get() = listOf(
            EventsModule(),
        )

    override fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> = emptyList()

    /**
     * The preferences are ignored, and the result is always null.
     */
    override fun getServiceTaskProvider(
        preferences: SynchronizationPreferences,
    ): CoreTreespotServiceTaskProvider? = null

    override fun initializeGlobalListeners(scope: CoroutineScope) {
        super.initializeGlobalListeners(scope)
    }

    override fun initStartTasks(bundle: Bundle) {

    }

    override fun onDatabaseManagerCreation(application: Application, url: String) {
        super.onDatabaseManagerCreation(application, url)
    }

    override suspend fun onDatabaseCreation() {
        super.onDatabaseCreation()
    }
}
