package pl.norririo.treespot.guideRepository.location

import pl.norririo.treespot.guideCommon.location.repository.LocationRepository

/** Registered for LocationRepository, which declares no members yet. */
class SqlLocationRepository : LocationRepository
