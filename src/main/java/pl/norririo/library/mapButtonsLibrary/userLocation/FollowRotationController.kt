package pl.norririo.library.mapButtonsLibrary.userLocation

import androidx.lifecycle.LiveData

/** Whether the map follows the user's position, and whether it also turns with the device. */
interface FollowRotationController {
    val modeData: LiveData<Mode>

    /** The device's heading in degrees from north, while the mode is FOLLOW_AND_ROTATE. */
    val bearingData: LiveData<Float>

    /** Steps NONE → FOLLOW → FOLLOW_AND_ROTATE → NONE. */
    suspend fun next()

    enum class Mode { NONE, FOLLOW, FOLLOW_AND_ROTATE }
}
