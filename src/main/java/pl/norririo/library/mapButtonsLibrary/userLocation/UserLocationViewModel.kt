package pl.norririo.library.mapButtonsLibrary.userLocation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.github.alvezo.coroutineLocation.provider.getLastLocation
import com.github.alvezo.coroutineLocation.provider.observeLocation
import com.github.alvezo.coroutineLocation.state.LocationState
import com.github.alvezo.coroutinePermission.CoroutinePermissions
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel

/** The user-location button's model: the user's location, followed while the mode is not NONE, and the mode. */
class UserLocationViewModel(
    private val permissions: CoroutinePermissions,
    private val followRotationController: FollowRotationController,
    /** The request the map listens with while following. */
    val locationRequest: LocationRequest,
) : BaseCoroutineViewModel() {

    private val mutableLocationData = MutableLiveData<LocationState>()
    val locationData: LiveData<LocationState> = mutableLocationData

    val modeData: LiveData<FollowRotationController.Mode> = followRotationController.modeData
    val bearingData: LiveData<Float> = followRotationController.bearingData
    private var followJob: Job? = null

    /** Steps the follow mode; the location is read at once, then followed until the mode is NONE again. */
    fun onButtonClicked() = launch {
        followRotationController.next()
        mutableLocationData.value = getLastLocation(permissions)
        if (modeData.value == FollowRotationController.Mode.NONE) {
            followJob?.cancel()
            followJob = null
        } else if (followJob == null) {
            followJob = observeLocation(this@UserLocationViewModel, locationRequest, permissions) { mutableLocationData.value = it }
        }
    }
}
