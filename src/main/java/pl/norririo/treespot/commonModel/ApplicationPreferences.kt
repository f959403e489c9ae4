package pl.norririo.treespot.commonModel

import android.content.Context
import pl.norririo.framework.core.init.Core

/** The app's own choices, kept in shared preferences. */
class ApplicationPreferences {
    private val preferences = Core.appContext.getSharedPreferences("application", Context.MODE_PRIVATE)

    /** Whether the user closed the favourites tip. */
    var wasTutorialSeen: Boolean
        get() = preferences.getBoolean("tutorial_seen", false)
        set(value) = preferences.edit().putBoolean("tutorial_seen", value).apply()
}
