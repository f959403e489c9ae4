package pl.norririo.treespot.guideRepository.segment.storage

import pl.norririo.treespot.guideCommon.segment.storage.SegmentStorage
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

/** Registered for SegmentStorage, which declares no members yet. */
class GpxSegmentStorage(private val tripRepository: TripRepository) : SegmentStorage
