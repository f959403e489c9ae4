package pl.norririo.treespot.guideRepository.segment.tags.tag

import pl.norririo.framework.core_database.loader.CoroutineSimpleLoader

/** The tags route segments may carry; no member is called yet. */
interface RouteSegmentTagStorage

class CachedRouteSegmentTagStorage(private val loader: CoroutineSimpleLoader) : RouteSegmentTagStorage
