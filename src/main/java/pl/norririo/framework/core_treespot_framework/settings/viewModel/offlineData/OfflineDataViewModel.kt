/*
 * Backs a settings row for one kind of offline data. start() subscribes to the task's states in
 * the emitter. Every state, and every deletion, triggers refresh, which sums the folder's file
 * sizes on the IO dispatcher. It then publishes size, percent and failure together. Clicks are
 * posted as one-off effects wrapped in LifecycledObject.
 */
package pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_treespot_framework.backgroundTask.NetworkState
import pl.norririo.framework.core_treespot_framework.file.FileSettings
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel

sealed class OfflineDataViewEffect {
    /**
     * Each pair is a task and an Int; this class sends 0 with its own task.
     */
    class Synchronize(val tasks: List<Pair<ServiceTask, Int>>) : OfflineDataViewEffect()
    object NoInternetError : OfflineDataViewEffect()
    object MapCreator : OfflineDataViewEffect()
}

/** Bytes kept offline; the percent done while downloading; whether the last download failed. */
data class OfflineDataViewState(val size: Long, val progress: Int?, val failed: Boolean)

/**
 * One kind of offline data: the files of [fileType] that [task] downloads. Download asks for the
 * task (when the connection allows it), delete removes the files.
 */
abstract class OfflineDataViewModel(
    fileSettings: FileSettings,
    private val preferences: SynchronizationPreferences,
    private val network: NetworkState,
    private val taskEmitter: TaskEmitter,
    private val task: ServiceTask,
    fileType: FileType,
) : BaseCoroutineViewModel() {
    /**
     * Resolved once at construction; TreespotFileSettings also creates the folder if it is
     * missing.
     */
    private val directory: File = fileSettings.getFileProvider(fileType)
    private val state = MutableLiveData<OfflineDataViewState>()
    val viewStateData: LiveData<OfflineDataViewState> = state
    private val effects = MutableLiveData<LifecycledObject<OfflineDataViewEffect>>()
    val viewEffectData: LiveData<LifecycledObject<OfflineDataViewEffect>> = effects
    /**
     * Set by the first start(), so later calls do not subscribe again.
     */
    private var following: Job? = null

    /** Follows the task once, refreshing the state with each of its states. */
    fun start() {
        // observe first gives the last stored state (null before the task ever ran), so the row
        // fills in at once.
        if (following == null) following = launch { taskEmitter.observe(task).collect(::refresh) }
    }

    /**
     * Checks the same Wi-Fi-only rule that BackgroundTaskExecutor applies, so the view can report
     * no connection before any task starts.
     */
    fun onDownloadClicked() = effects.postEvent(
        if (network.allowsDownload(preferences.synchronizeOverWifiOnly())) downloadEffect() else OfflineDataViewEffect.NoInternetError
    )

    fun onDeleteClicked() {
        launch {
            withContext(Dispatchers.IO) { directory.deleteRecursively() }
            // Refreshing with null shows the new size with no progress and no failure, even if the
            // task last failed.
            refresh(null)
        }
    }

    /**
     * Open so that a subclass can answer a download click with another effect.
     */
    protected open fun downloadEffect(): OfflineDataViewEffect = OfflineDataViewEffect.Synchronize(listOf(task to 0))

    private suspend fun refresh(taskState: TaskState?) {
        // Sums the regular files under the folder, recursively; a missing folder counts as 0
        // bytes.
        val size = withContext(Dispatchers.IO) { directory.walk().filter { it.isFile }.sumOf { it.length() } }
        // Progress is a percent only while running, e.g. 3 of 12 steps gives 25; Finished, Failed
        // and null give null.
        state.value = OfflineDataViewState(size, (taskState as? TaskState.Running)?.percent, taskState is TaskState.Failed)
    }
}
