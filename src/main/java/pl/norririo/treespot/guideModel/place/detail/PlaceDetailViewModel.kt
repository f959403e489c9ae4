/*
 * Drives a place detail screen by folding results into view state: load writes
 * PlaceDetailViewResult values into resultData, and scanMap turns each one, together with the
 * previous state, into the next stateData value through the result's toViewState. Navigation is
 * sent separately as effects on effectData. A collector started in init calls reloadPlace on every
 * database update. reloadPlace takes the place id from the current state, so reloads happen only
 * once a place has been loaded into that state.
 */
package pl.norririo.treespot.guideModel.place.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.componentFavourites.model.widget.FavouritesWidgetModel
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.event.repository.EventRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.place.repository.PlaceDetailRepository
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

class PlaceDetailViewModel(
    internal val placeRepository: PlaceDetailRepository,
    favouritesRepository: FavouritesRepository,
    internal val eventRepository: EventRepository
) : BaseCoroutineViewModel() {

    /**
     * loadPlace runs load through this block's executeOnce under the key "loadPlace", while
     * reloadPlace calls load directly and does not go through the block.
     */
    private val functionBlock = LoggingFunctionBlock()

    /**
     * Single input of the state fold: each value written here is passed to mapResultToViewState
     * along with the last state.
     */
    internal val resultData = MutableLiveData<PlaceDetailViewResult>()
    private val mutableStateData = MediatorLiveData<PlaceDetailViewState>()
    val stateData: LiveData<PlaceDetailViewState> = mutableStateData

    private val mutableEffectData = MutableLiveData<LifecycledObject<PlaceDetailViewEffect>>()
    val effectData: LiveData<LifecycledObject<PlaceDetailViewEffect>> = mutableEffectData

    val favouritesWidgetModel = FavouritesWidgetModel(favouritesRepository, this)

    init {
        // Starts the fold from a default PlaceDetailViewState, so fields no result has set yet
        // keep their defaults.
        mutableStateData.scanMap(PlaceDetailViewState(), resultData, ::mapResultToViewState)
        launch {
            // Reload the shown place whenever the database gets updated
            TreespotDatabaseManager.observeDatabaseUpdate.collect {
                reloadPlace()
            }
        }
    }

    private fun mapResultToViewState(
        lastState: PlaceDetailViewState,
        result: PlaceDetailViewResult,
    ): PlaceDetailViewState {
        // Each result type decides which fields it overwrites, and copies the rest over from
        // lastState.
        return result.toViewState(lastState)
    }

    fun loadPlace(itemId: ItemId) {
        functionBlock.executeOnce("loadPlace") {
            load(itemId)
        }
    }

    private fun load(itemId: ItemId) {
        // Set synchronously with setValue, which LiveData allows only on the main thread, so load
        // must be called there. The loading state is therefore in place before the coroutine
        // starts.
        resultData.value = PlaceDetailViewResult.LoadingStarted
        launch {
            try {
                // Place and events are fetched inside one try. If either fails, only ErrorOccurred
                // is posted and no partial result is shown.
                resultData.changeValue(
                    PlaceDetailViewResult.OnPlaceLoaded(
                        placeRepository.getPlaceDetail(itemId),
                        eventRepository.getEvents(
                            ItemSqlBuilder()
                                .withSimple()
                                .withEventAttributes()
                                .filterEventsByObjectId { FilterOption.EQ(it, itemId.rawValue) }
                                .buildSql()
                        )
                    )
                )
            } catch (t: Throwable) {
                // Any throwable from either repository call ends up here, including one thrown
                // after the place fetch has already succeeded.
                t.printStackTrace()
                // ErrorOccurred changes only flags, so a place loaded earlier stays in the state,
                // and reloadPlace can still find its id.
                resultData.changeValue(PlaceDetailViewResult.ErrorOccurred(RequestFailure(t)))
            }
        }
    }

    internal fun reloadPlace() {
        // Null at any step (no state yet, no placeDetail, no place id) makes this a no-op. For
        // example, an update that arrives before the first successful load is ignored.
        mutableStateData.value?.placeDetail?.place?.id?.let(::load)
    }

    fun navigateToCumulativeMap(itemId: ItemId) {
        // The load policy restricts the cumulative map to the single place given by itemId.
        val policy = CumulativeMapPolicy(
            CumulativeMapAnimatePolicy.ToPlaces(
                0,
                14.0,
                false
            ),
            CumulativeMapLoadPolicy.Places(
                ItemModifier.Id(itemId)
            )
        )
        // Emitted as an effect rather than folded into stateData, so opening the map does not
        // become part of the persistent view state.
        mutableEffectData.postEvent(PlaceDetailViewEffect.OpenCumulativeMap(policy))
    }
}
