package pl.norririo.library.coroutinePush.event

/** A topic a device subscribes to on the push server, named by [value]. */
data class PushEvent(val value: String)

/** Default event of debuggable builds. */
const val dev = "dev"

/** Default event every build subscribes to. */
const val broadcast = "broadcast"
