/*
 * Keeps push events as a string set in private SharedPreferences, stored by each event's value, so
 * duplicate events collapse into one entry. Each read copies the stored set. Puts and removes
 * change that copy and write it back with an asynchronous apply.
 */
package pl.norririo.library.coroutinePushFcm.event

import android.content.Context
import pl.norririo.library.coroutinePush.event.PushEvent
import pl.norririo.library.coroutinePush.event.PushEventMemory

class PreferencesEventMemory(context: Context) : PushEventMemory {

    private val preferencesName = "push_event_storage"
    private val setName = "push_event_set"
    private val preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)

    /**
     * Copies the stored set so edits act on a new set. Before anything is saved, the empty default
     * gives an empty copy.
     */
    private fun getEventSet() = HashSet(preferences.getStringSet(setName, HashSet()))

    /** Changes run one at a time, so concurrent changes do not overwrite each other's sets. */
    override suspend fun putEvent(pushEvent: PushEvent) = synchronized(this) {
        val set = getEventSet()
        set.add(pushEvent.value)
        saveSet(set)
    }

    override suspend fun hasEvent(pushEvent: PushEvent): Boolean = getEventSet().contains(pushEvent.value)

    override suspend fun getEvents(): List<PushEvent> = getEventSet().map { PushEvent(it) }

    override suspend fun removeEvent(pushEvent: PushEvent) = synchronized(this) {
        val set = getEventSet()

        // Writes back only when the value was present, so removing an unknown event leaves storage
        // untouched.
        if (set.remove(pushEvent.value))
            saveSet(set)
    }

    private fun saveSet(set: MutableSet<String>) {
        preferences.edit()
            .putStringSet(setName, set)
            .apply()
    }

}
