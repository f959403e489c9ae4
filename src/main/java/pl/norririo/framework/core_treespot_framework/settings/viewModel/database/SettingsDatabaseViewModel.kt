package pl.norririo.framework.core_treespot_framework.settings.viewModel.database

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_treespot_framework.portal.GuidePortalApi
import pl.norririo.framework.core_treespot_framework.portal.databaseUpdateTime
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel

enum class LoadingType { NONE, CHECKING, UPDATING }

data class SettingsViewState(
    val loadingType: LoadingType = LoadingType.NONE,
    val showError: Boolean = false,
    val errorMessage: String? = null,
    val isDatabaseUpToDate: Boolean = false,
)

sealed class SettingsDatabaseViewEffect {
    class Synchronize(val tasks: List<Pair<ServiceTask, Int>>) : SettingsDatabaseViewEffect()
}

/**
 * Whether the guide database is as new as the portal's, and its update: the update runs as the
 * DATABASE task of the background task executor, whose states this follows.
 */
class SettingsDatabaseViewModel(private val portal: GuidePortalApi) : BaseCoroutineViewModel() {
    private val state = MutableLiveData<SettingsViewState>()
    val viewStateData: LiveData<SettingsViewState> = state
    private val effects = MutableLiveData<LifecycledObject<SettingsDatabaseViewEffect>>()
    val viewEffectData: LiveData<LifecycledObject<SettingsDatabaseViewEffect>> = effects
    private var following: Job? = null

    /** Follows the update task once; its first state (none yet, or a finished one) starts a check. */
    fun start() {
        if (following != null) return
        following = launch {
            TaskEmitter.BackgroundTaskEmitter.observe(ServiceTask.DATABASE).collect {
                when (it) {
                    null, TaskState.Finished -> checkUpdateTime()
                    is TaskState.Running -> state.value = SettingsViewState(LoadingType.UPDATING)
                    is TaskState.Failed -> state.value = SettingsViewState(showError = true, errorMessage = it.error.message)
                }
            }
        }
    }

    /** Up to date when the database was last replaced by one at least as new as the portal's. */
    fun checkUpdateTime() {
        launch {
            state.value = SettingsViewState(LoadingType.CHECKING)
            state.value = try {
                val local = TreespotDatabaseManager.memory.lastUpdateTime ?: 0
                SettingsViewState(isDatabaseUpToDate = local >= portal.databaseUpdateTime())
            } catch (e: Exception) {
                SettingsViewState(showError = true, errorMessage = e.message)
            }
        }
    }

    fun onUpdateDatabaseClicked() = effects.postEvent(SettingsDatabaseViewEffect.Synchronize(listOf(ServiceTask.DATABASE to 0)))
}
