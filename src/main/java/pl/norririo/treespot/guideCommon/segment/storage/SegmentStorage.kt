package pl.norririo.treespot.guideCommon.segment.storage

/** Registered in Koin; nothing calls a member yet. */
interface SegmentStorage
