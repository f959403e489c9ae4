package pl.norririo.treespot.guideCommon.openSchedule

/** Registered in Koin; nothing calls a member yet. */
interface OpenScheduleRepository
