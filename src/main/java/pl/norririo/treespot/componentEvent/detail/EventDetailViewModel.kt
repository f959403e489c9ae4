/*
 * Loads one event's detail for the detail screen and keeps it up to date. load publishes
 * LoadingStarted, then fetches from eventRepository in a coroutine and publishes either the loaded
 * detail or an error result. mapResultToViewState folds each result into stateData against the
 * previous state. The init block also collects database-update signals and reloads the event held
 * in state. Navigation to the cumulative map goes out as an effect on effectData, and the
 * favourites widget model is built from the favourites repository and this ViewModel.
 */
package pl.norririo.treespot.componentEvent.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.componentEvent.detail.viewData.EventDetailViewEffect
import pl.norririo.treespot.componentEvent.detail.viewData.EventDetailViewResult
import pl.norririo.treespot.componentEvent.detail.viewData.EventDetailViewState
import pl.norririo.treespot.componentFavourites.model.widget.FavouritesWidgetModel
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.event.repository.EventRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

class EventDetailViewModel(
    private val eventRepository: EventRepository,
    favouritesRepository: FavouritesRepository
) : BaseCoroutineViewModel() {

    /**
     * loadEvent runs through this block under the key "loadEvent", while reloadEvent calls load
     * directly and skips it.
     */
    private val functionBlock = LoggingFunctionBlock()

    private val resultData = MutableLiveData<EventDetailViewResult>()

    private val mutableStateData = MediatorLiveData<EventDetailViewState>()

    val stateData: LiveData<EventDetailViewState> = mutableStateData

    private val mutableEffectData = MutableLiveData<LifecycledObject<EventDetailViewEffect>>()

    val effectData: LiveData<LifecycledObject<EventDetailViewEffect>> = mutableEffectData

    init {
        mutableStateData.scanMap(
            initialValue = EventDetailViewState(),
            source = resultData,
            operation = ::mapResultToViewState
        )

        launch {
            // Each database update reloads the shown event; until a detail is in state,
            // reloadEvent returns without doing anything.
            TreespotDatabaseManager.observeDatabaseUpdate.collect { reloadEvent() }
        }
    }

    private fun mapResultToViewState(lastState: EventDetailViewState, result: EventDetailViewResult) =
        result.toViewState(lastState)

    val favouritesWidgetModel =
        FavouritesWidgetModel(favouritesRepository, this)

    fun loadEvent(itemId: ItemId) {
        functionBlock.executeOnce("loadEvent") { load(itemId) }
    }

    private fun load(itemId: ItemId) {
        // This is set synchronously through value before the coroutine starts, so the loading
        // state shows at once; it needs the main thread.
        resultData.value = EventDetailViewResult.LoadingStarted

        launch {
            try {
                val eventDetail = eventRepository.getEventDetail(itemId)
                resultData.changeValue(EventDetailViewResult.OnEventLoaded(eventDetail))
            } catch (e: Throwable) {
                e.printStackTrace()
                resultData.changeValue(
                    EventDetailViewResult.ErrorOccurred(
                        requestFailure = RequestFailure(
                            cause = e
                        )
                    )
                )
            }
        }
    }

    internal fun reloadEvent() {
        // The id comes from the event detail held in the current state, so a reload re-fetches
        // that event.
        val event = stateData.value?.eventDetail?.event ?: return

        load(event.id)
    }

    fun navigateToCumulativeMap(itemId: ItemId) {
        // The map animates to the places with radius 0 and zoom 14.0, and it loads only the events
        // that match this itemId through an Id modifier.
        val policy = CumulativeMapPolicy(
            CumulativeMapAnimatePolicy.ToPlaces(
                radius = 0,
                zoom = 14.0,
                false
            ),
            CumulativeMapLoadPolicy.Events(
                ItemModifier.Id(
                    itemId
                )
            )
        )

        // Navigation goes out on effectData, separate from stateData, so it does not become part
        // of the screen state.
        mutableEffectData.postEvent(
            EventDetailViewEffect.OpenCumulativeMap(
                policy
            )
        )
    }
}
