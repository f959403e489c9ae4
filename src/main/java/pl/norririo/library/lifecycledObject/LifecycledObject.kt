package pl.norririo.library.lifecycledObject

/** A one-shot event: its content is handed out once. */
class LifecycledObject<T>(private val content: T) {
    private var consumed = false

    /** The content on the first call, null on every later one. */
    fun consume(): T? {
        if (consumed) return null
        consumed = true
        return content
    }
}
