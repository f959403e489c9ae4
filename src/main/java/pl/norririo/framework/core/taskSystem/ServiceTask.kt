package pl.norririo.framework.core.taskSystem

/** The kinds of work the background task executor runs: each a download from the guide portal. */
enum class ServiceTask { DATABASE, PHOTOS, AUDIO, PANORAMAS, QUESTS, MAP }

/** Where a task stands: running (steps done of all), finished, or failed. */
sealed class TaskState {
    data class Running(val done: Int, val total: Int) : TaskState() {
        val percent get() = if (total == 0) 0 else done * 100 / total
    }

    object Finished : TaskState()

    data class Failed(val error: Throwable) : TaskState()
}
