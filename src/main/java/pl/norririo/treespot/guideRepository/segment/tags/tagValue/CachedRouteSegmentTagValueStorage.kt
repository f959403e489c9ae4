package pl.norririo.treespot.guideRepository.segment.tags.tagValue

import pl.norririo.framework.core_database.loader.CoroutineSimpleLoader

/** The values of route segment tags; no member is called yet. */
interface RouteSegmentTagValueStorage

class CachedRouteSegmentTagValueStorage(private val loader: CoroutineSimpleLoader) : RouteSegmentTagValueStorage
