package pl.norririo.library.mapButtonsLibrary.userLocation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.github.alvezo.coroutinePermission.CoroutinePermissions
import com.google.android.gms.location.LocationRequest
import pl.norririo.library.mapButtonsLibrary.userLocation.FollowRotationController.Mode

/**
 * Following needs the location permission; without it the mode stays NONE. While following, the map
 * listens with [locationRequest]; in FOLLOW_AND_ROTATE it also turns with the device's heading sensor.
 */
class SensorFollowRotationController(
    private val permissions: CoroutinePermissions,
    val locationRequest: LocationRequest,
) : FollowRotationController {

    private val mutableModeData = MutableLiveData(Mode.NONE)
    override val modeData: LiveData<Mode> = mutableModeData

    override suspend fun next() {
        mutableModeData.value = when (mutableModeData.value) {
            Mode.NONE -> if (permissions.requestLocation()) Mode.FOLLOW else Mode.NONE
            Mode.FOLLOW -> Mode.FOLLOW_AND_ROTATE
            else -> Mode.NONE
        }
    }

    override fun stop() {
        mutableModeData.value = Mode.NONE
    }
}
