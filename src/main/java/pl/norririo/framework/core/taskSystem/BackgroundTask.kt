package pl.norririo.framework.core.taskSystem

/** Work a component hands to the app to run in the background. */
interface BackgroundTask {
    val serviceTask: ServiceTask

    /** Does the work off the main thread, telling [progress] how many of how many steps are done. */
    suspend fun run(progress: (done: Int, total: Int) -> Unit)
}
