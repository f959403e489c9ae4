package pl.norririo.treespot.guideRepository.openSchedule

import pl.norririo.treespot.guideCommon.openSchedule.OpenScheduleRepository

/** Registered for OpenScheduleRepository, which declares no members yet. */
class DbOpenScheduleRepository : OpenScheduleRepository
