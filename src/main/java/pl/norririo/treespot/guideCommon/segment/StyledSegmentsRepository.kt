package pl.norririo.treespot.guideCommon.segment

/** The trail segments of the guide. */
interface StyledSegmentsRepository {
    /** The segments of these trips in trip and route order, or the whole network for null. */
    suspend fun getSegments(tripIds: List<Int>?): List<StylableSegment>
}
