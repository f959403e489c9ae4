package pl.norririo.framework.guide.router

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import pl.norririo.framework.core_treespot_framework.router.base.ControlledRouter
import pl.norririo.treespot.coretreespotbridge.router.Router
import pl.norririo.treespot.coretreespotbridge.router.RouterSegment
import pl.norririo.treespot.guideCommon.segment.GpxSegment
import pl.norririo.treespot.guideCommon.segment.StyledSegmentsRepository

/** The guide's router over the trail network of the guide database, loaded on first use. */
class ControlledRouterImpl : ControlledRouter {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val router = scope.async(Dispatchers.IO, CoroutineStart.LAZY) {
        Router(GlobalContext.get().get<StyledSegmentsRepository>().getSegments(null).map {
            RouterSegment(it.id, (it.segment as? GpxSegment)?.tripServerId ?: 0, it.points)
        })
    }

    private var lastPosted: Job? = null

    override val isAlive get() = scope.isActive

    /** Actions run in the order posted: one posted while the network loads must not run after a later one. */
    override fun post(action: (Router) -> Unit) {
        val previous = lastPosted
        lastPosted = scope.launch { previous?.join(); action(router.await()) }
    }

    override fun getAllSegments(): Collection<RouterSegment> = runBlocking { router.await() }.allSegments
}
