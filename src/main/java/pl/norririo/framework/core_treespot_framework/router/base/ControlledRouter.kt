package pl.norririo.framework.core_treespot_framework.router.base

import pl.norririo.treespot.coretreespotbridge.router.Router
import pl.norririo.treespot.coretreespotbridge.router.RouterSegment

/** The app's router over the trail network. */
interface ControlledRouter {
    /** While alive, posted work runs. */
    val isAlive: Boolean

    /** Runs action on the main thread with the network, once it is loaded. */
    fun post(action: (Router) -> Unit)

    /** The network's segments; waits for it to load, so not on the main thread. */
    fun getAllSegments(): Collection<RouterSegment>
}
