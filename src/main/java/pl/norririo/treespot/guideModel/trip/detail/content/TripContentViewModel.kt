/*
 * Pairs each place of a trip with its distance from the user's last known location and publishes
 * the list through LiveData. Only places that have a position get a distance.
 */
package pl.norririo.treespot.guideModel.trip.detail.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.github.alvezo.coroutineLocation.provider.getLastLocation
import com.github.alvezo.coroutinePermission.CoroutinePermissions
import kotlinx.coroutines.launch
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.trip.TripDetail

/** The places along a trip, in the trip's order, each with its distance from the user when known. */
class TripContentViewModel(private val permissions: CoroutinePermissions) : BaseCoroutineViewModel() {

    private val mutablePlacesData = MutableLiveData<List<Pair<Place, Distance?>>>()
    val placesData: LiveData<List<Pair<Place, Distance?>>> = mutablePlacesData

    fun showTrip(tripDetail: TripDetail) = launch {
        // When the last location converts to null, every place gets a null distance.
        val user = getLastLocation(permissions).toLatLngAlt()
        mutablePlacesData.value = tripDetail.places.map {
            // A place without a position gets null, not a distance to its (0, 0) coordinates.
            it to if (it.hasPosition) user?.distanceToPoint(it.position) else null
        }
    }
}
