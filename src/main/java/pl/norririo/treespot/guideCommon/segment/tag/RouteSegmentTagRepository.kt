package pl.norririo.treespot.guideCommon.segment.tag

/** Registered in Koin; nothing calls a member yet. */
interface RouteSegmentTagRepository
