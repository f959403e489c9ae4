package pl.norririo.framework.core_treespot_framework.tasks

import android.os.Bundle
import pl.norririo.framework.core.taskSystem.BackgroundTask

/** Gives the synchronisation service the tasks of one component. */
fun interface CoreTreespotServiceTaskProvider {
    /** The tasks the bundle names (see putServiceTask) that this provider runs. */
    fun getServiceTasks(extras: Bundle): List<BackgroundTask>
}
