package pl.norririo.framework.core.id

/** The identity of something the app can open, e.g. a guide item. */
interface Id {
    val rawValue: Int
}
