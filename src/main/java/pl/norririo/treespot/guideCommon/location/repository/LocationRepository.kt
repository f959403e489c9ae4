package pl.norririo.treespot.guideCommon.location.repository

/** Registered in Koin; nothing calls a member yet. */
interface LocationRepository
