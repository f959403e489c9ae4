package pl.norririo.treespot.guideCommon.segment

/** Registered in Koin; nothing calls a member yet. */
interface StyledSegmentsRepository
