package pl.norririo.library.mapButtonsLibrary.userLocation

import androidx.lifecycle.LiveData

/** Whether the map follows the user's position, and whether it also turns with the device. */
interface FollowRotationController {
    val modeData: LiveData<Mode>

    /** Steps NONE → FOLLOW → FOLLOW_AND_ROTATE → NONE. */
    suspend fun next()

    /** Back to NONE, e.g. once the user moves the map by hand. */
    fun stop()

    enum class Mode { NONE, FOLLOW, FOLLOW_AND_ROTATE }
}
