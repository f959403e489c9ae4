/*
 * Loads one trip's detail and the user's distance from its start into a LiveData state. It also
 * exposes a favourites widget model bound to this view model. loadTrip first marks the state as
 * loading. A coroutine then fetches the detail, then the last known location, and replaces the
 * state.
 */
package pl.norririo.treespot.guideModel.trip.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.github.alvezo.coroutineLocation.provider.getLastLocation
import com.github.alvezo.coroutinePermission.CoroutinePermissions
import kotlinx.coroutines.launch
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.componentFavourites.model.widget.FavouritesWidgetModel
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.trip.repository.TripDetailRepository
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

/** A trip's detail with its places, the user's distance to its start and its favourite state. */
class TripDetailFeatureViewModel(
    private val tripDetailRepository: TripDetailRepository,
    private val permissions: CoroutinePermissions,
    favouritesRepository: FavouritesRepository,
) : BaseCoroutineViewModel() {

    private val functionBlock = LoggingFunctionBlock()
    private val mutableStateData = MutableLiveData(TripDetailViewState())
    val stateData: LiveData<TripDetailViewState> = mutableStateData

    val favouritesWidgetModel = FavouritesWidgetModel(favouritesRepository, this)

    /** Loads once; a failure keeps the trip shown before, if any. */
    fun loadTrip(itemId: ItemId) = functionBlock.executeOnce("loadTrip") {
        // The state starts as TripDetailViewState(), so !! holds here.
        mutableStateData.value = mutableStateData.value!!.copy(showLoading = true, showError = false)
        launch {
            mutableStateData.value = try {
                val detail = tripDetailRepository.getTripDetail(itemId)
                val user = getLastLocation(permissions).toLatLngAlt()
                // A new state rather than a copy, so every field not passed takes its default.
                // distanceFromUser is null when toLatLngAlt gives no location.
                TripDetailViewState(detail, distanceFromUser = user?.distanceToPoint(detail.trip.position))
            } catch (t: Throwable) {
                // Any throwable from the detail or location lookup lands here. Copying the last
                // state keeps any trip shown before.
                mutableStateData.value!!.copy(showLoading = false, showError = true)
            }
        }
    }
}
