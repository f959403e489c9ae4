package pl.norririo.library.coroutinePush.event

/** The events this device is subscribed to, kept across launches. */
interface PushEventMemory {
    suspend fun putEvent(pushEvent: PushEvent)
    suspend fun hasEvent(pushEvent: PushEvent): Boolean
    suspend fun getEvents(): List<PushEvent>
    suspend fun removeEvent(pushEvent: PushEvent)
}
