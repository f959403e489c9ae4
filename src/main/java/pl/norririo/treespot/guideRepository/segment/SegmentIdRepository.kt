package pl.norririo.treespot.guideRepository.segment

/** Registered by its own type; nothing calls a member yet. */
class SegmentIdRepository
