package pl.norririo.framework.core_treespot_framework.backgroundTask

import android.os.Bundle
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider

/**
 * Runs the tasks a bundle names, one after another off the main thread, for as long as the app's
 * process lives, and reports each through [emitter]. Tasks fail at once while downloads are not
 * allowed (no connection, or not on Wi-Fi with "over Wi-Fi only" on).
 */
class BackgroundTaskExecutor(
    private val providers: List<CoreTreespotServiceTaskProvider>,
    private val preferences: SynchronizationPreferences,
    private val network: NetworkState,
    private val emitter: TaskEmitter = TaskEmitter.BackgroundTaskEmitter,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun execute(extras: Bundle): Job = scope.launch {
        providers.flatMap { it.getServiceTasks(extras) }.forEach { task ->
            val serviceTask = task.serviceTask
            emitter.emit(serviceTask, TaskState.Running(0, 0))
            val result = runCatching {
                if (!network.allowsDownload(preferences.synchronizeOverWifiOnly())) throw IOException("Downloads are not allowed on this connection")
                task.run { done, total -> emitter.emit(serviceTask, TaskState.Running(done, total)) }
            }
            emitter.emit(serviceTask, result.fold({ TaskState.Finished }, { TaskState.Failed(it) }))
        }
    }
}
