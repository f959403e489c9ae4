/*
 * Keeps the favourites screen's view state as a running fold over result events. Each result
 * written to mutableResultData is combined with the previous state, and the resulting state stream
 * is debounced before the view reads it. Results come from three sources: the repository's
 * favourites flow, the place, event and trip loaders, and the Loading marker that each load call
 * sets first. Removals only ask the repository to delete by id and emit no result themselves.
 */
package pl.norririo.treespot.componentFavourites.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.debounce
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.commonModel.loaders.loader.DefaultEventLoader
import pl.norririo.treespot.commonModel.loaders.loader.DefaultPlaceLoader
import pl.norririo.treespot.commonModel.loaders.loader.DefaultTripLoader
import pl.norririo.treespot.componentFavourites.model.viewData.FavouritesListViewResult
import pl.norririo.treespot.componentFavourites.model.viewData.FavouritesListViewState
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.guideCommon.event.repository.EventRepository
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

class FavouritesViewModel(
    placeRepository: PlaceRepository,
    eventRepository: EventRepository,
    tripRepository: TripRepository,
    internal val favouritesRepository: FavouritesRepository
) : BaseCoroutineViewModel() {

    /**
     * Gets one reduced state per result through scanMap in init and is never set directly.
     */
    private var mutableStateData = MediatorLiveData<FavouritesListViewState>()
    /**
     * The 20 ms debounce means a Loading state followed quickly by the loaded list may reach
     * observers only as the latest state.
     */
    val stateData: LiveData<FavouritesListViewState> = mutableStateData.debounce(this, 20.milliseconds)
    /**
     * The single input of the reducer; every kind of change passes through here.
     */
    internal var mutableResultData = MutableLiveData<FavouritesListViewResult>()
    private val functionBlock = LoggingFunctionBlock()

    /**
     * Runs after the properties above and before the loaders below are created. It may therefore
     * use mutableResultData and mutableStateData but not the loaders.
     */
    init {
        // Starts from an empty FavouritesListViewState; each result then yields the next state
        // through mapResultToState.
        mutableStateData.scanMap(FavouritesListViewState(), mutableResultData, ::mapResultToState)
        launch {
            favouritesRepository.observeAll().collect {
                // postValue hands the value to the main thread, and several posts made before that
                // thread runs keep only the last one.
                mutableResultData.postValue(FavouritesListViewResult.FavouritesChanged(it))
            }
        }
    }

    /**
     * Each loader reports its list through the matching on...Loaded callback, which turns it into
     * a result.
     */
    private val placeLoader = DefaultPlaceLoader(placeRepository, ::onPlacesLoaded)
    private val eventLoader = DefaultEventLoader(eventRepository, ::onEventsLoaded)
    private val tripLoader = DefaultTripLoader(tripRepository, ::onTripsLoaded)

    private fun mapResultToState(
        lastState: FavouritesListViewState,
        result: FavouritesListViewResult
    ): FavouritesListViewState = result.toViewState(lastState)

    internal suspend fun onPlacesLoaded(list: List<Place>) {
        mutableResultData.changeValue(FavouritesListViewResult.PlacesLoaded(list))
    }

    internal suspend fun onEventsLoaded(list: List<Event>) {
        mutableResultData.changeValue(FavouritesListViewResult.EventsLoaded(list))
    }

    internal suspend fun onTripsLoaded(list: List<Trip>) {
        mutableResultData.changeValue(FavouritesListViewResult.TripsLoaded(list))
    }

    fun loadInitial() {
        // The block is guarded by the "loadInitial" key in functionBlock and loads places only;
        // trips and events wait for their own calls.
        functionBlock.executeOnce("loadInitial") {
            loadPlaces()
        }
    }

    fun loadTrips() {
        // Loading is written before the coroutine starts, so it comes before the loaded list
        // result.
        mutableResultData.value = FavouritesListViewResult.Loading
        launch {
            tripLoader.loadTrips(listOf(ItemModifier.Favourites))
        }
    }

    fun loadPlaces() {
        mutableResultData.value = FavouritesListViewResult.Loading
        launch {
            placeLoader.loadPlaces(listOf(ItemModifier.Favourites))
        }
    }

    fun loadEvents() {
        mutableResultData.value = FavouritesListViewResult.Loading
        launch {
            eventLoader.loadEvents(listOf(ItemModifier.Favourites))
        }
    }


    fun removePlace(item: Place) {
        launch {
            // Only the raw id is passed, so places, events and trips all share the same call.
            favouritesRepository.remove(item.id.rawValue)
        }
    }

    fun removeEvent(item: Event) {
        launch {
            favouritesRepository.remove(item.id.rawValue)
        }
    }

    fun removeTrip(item: Trip) {
        launch {
            favouritesRepository.remove(item.id.rawValue)
        }
    }


}
