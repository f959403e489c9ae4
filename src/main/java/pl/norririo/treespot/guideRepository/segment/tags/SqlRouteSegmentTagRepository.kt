package pl.norririo.treespot.guideRepository.segment.tags

import pl.norririo.framework.core_database.loader.CoroutineSimpleLoader
import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTagRepository
import pl.norririo.treespot.guideRepository.segment.tags.tag.RouteSegmentTagStorage
import pl.norririo.treespot.guideRepository.segment.tags.tagValue.RouteSegmentTagValueStorage

/** Registered for RouteSegmentTagRepository, which declares no members yet. */
class SqlRouteSegmentTagRepository(
    private val routeSegmentStorage: RouteSegmentTagStorage,
    private val routeSegmentTagValueStorage: RouteSegmentTagValueStorage,
    private val loader: CoroutineSimpleLoader,
) : RouteSegmentTagRepository
