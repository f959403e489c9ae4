package pl.norririo.library.mapButtonsLibrary.userLocation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.github.alvezo.coroutineLocation.provider.getLastLocation
import com.github.alvezo.coroutineLocation.state.LocationState
import com.github.alvezo.coroutinePermission.CoroutinePermissions
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel

/** The user-location button's model: the last known location and the follow/rotate mode. */
class UserLocationViewModel(
    private val permissions: CoroutinePermissions,
    private val followRotationController: FollowRotationController,
    /** The request the map listens with while following. */
    val locationRequest: LocationRequest,
) : BaseCoroutineViewModel() {

    private val mutableLocationData = MutableLiveData<LocationState>()
    val locationData: LiveData<LocationState> = mutableLocationData

    val modeData: LiveData<FollowRotationController.Mode> = followRotationController.modeData

    fun refreshLocation() = launch { mutableLocationData.value = getLastLocation(permissions) }

    /** Steps the follow mode and refreshes the location the map centres on. */
    fun onButtonClicked() = launch {
        followRotationController.next()
        refreshLocation()
    }

    fun onMapMovedByUser() = followRotationController.stop()
}
