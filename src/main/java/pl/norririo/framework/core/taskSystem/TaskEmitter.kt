package pl.norririo.framework.core.taskSystem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/** Tells who follows a task how it stands; the last state of each task is kept. */
sealed class TaskEmitter {
    private val states = MutableStateFlow<Map<ServiceTask, TaskState>>(emptyMap())

    fun emit(task: ServiceTask, state: TaskState) = states.update { it + (task to state) }

    /** The task's last state (null before it first ran), then each change. */
    fun observe(task: ServiceTask): Flow<TaskState?> = states.map { it[task] }.distinctUntilChanged()

    /** The states of the tasks run by the background task executor. */
    object BackgroundTaskEmitter : TaskEmitter()
}
