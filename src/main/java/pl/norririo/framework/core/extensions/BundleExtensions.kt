package pl.norririo.framework.core.extensions

import android.os.Bundle
import pl.norririo.framework.core.taskSystem.ServiceTask

/** Names [task] for the background task executor, with an argument of its own. */
fun Bundle.putServiceTask(task: ServiceTask, value: Int) = putInt(task.key, value)

/** The argument of [task], or null when the bundle does not name it. */
fun Bundle.getServiceTask(task: ServiceTask): Int? = if (containsKey(task.key)) getInt(task.key) else null

private val ServiceTask.key get() = "service_task_$name"
