package pl.norririo.treespot.coretreespotbridge.multimedia

/** The scaled variants the server keeps of every picture. */
enum class ImageSize {
    SMALL,
    MEDIUM,
    LARGE
}
