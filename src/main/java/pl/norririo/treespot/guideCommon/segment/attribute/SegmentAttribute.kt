package pl.norririo.treespot.guideCommon.segment.attribute

/** Which path of a route a segment is on: 1 is the main path, others are variants. */
class SegmentAttribute private constructor(val path: Int) {
    val isMainPath get() = path == MAIN_PATH

    companion object {
        const val MAIN_PATH = 1

        fun createEmpty(path: Int) = SegmentAttribute(path)
    }
}
