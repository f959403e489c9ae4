/*
 * Lets the user pick a start and an end point for a walking route and then finds that route,
 * choosing points through text search, search results, map clicks or POI taps. Each public method
 * posts a MapNavigationViewResult into mutableResultData, and scanMap folds each one into
 * MapNavigationViewState through mapResultToState. One-shot events go out through effectData
 * instead. The selection mode kept in the state (START, END or NONE) decides whether a map click
 * or POI tap becomes a point. startNavigation needs both selected points to already be positions.
 */
package pl.norririo.treespot.componentMap.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.github.alvezo.coroutineLocation.provider.waitForLocation
import com.github.alvezo.coroutinePermission.CoroutinePermissions
import com.google.android.gms.maps.model.LatLng as GoogleLatLng

import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes

import kotlinx.coroutines.launch

import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.router.RouteFinderFactory
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.error.OngoingRequest
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.navigationEngine.configuration.NavigationConfiguration
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.library.navigationEngine.routeFinder.FoundRoute
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.library.searchLibrary.result.DefaultSearchResult
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.treespot.commonMap.poi.Poi
import pl.norririo.treespot.commonModel.LocationRequests
import pl.norririo.treespot.componentMap.R
import pl.norririo.treespot.componentMap.mapRoute.MapRoute
import pl.norririo.treespot.componentMap.mapRoute.MapRouteDetailConnection
import pl.norririo.treespot.componentMap.navigation.viewData.MapNavigationViewEffect
import pl.norririo.treespot.componentMap.navigation.viewData.MapNavigationViewResult
import pl.norririo.treespot.componentMap.navigation.viewData.MapNavigationViewState
import pl.norririo.treespot.coretreespotbridge.router.point.RoutePoint
import pl.norririo.treespot.featureSearch.results.SearchResultSelectFromMap
import pl.norririo.treespot.featureSearch.results.SearchResultSelectedLocation
import pl.norririo.treespot.featureSearch.results.SearchResultUserLocation
import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.search.result.SearchResultLocation
import pl.norririo.treespot.guideCommon.search.result.SearchResultPlace
import pl.norririo.treespot.guideCommon.search.result.SearchResultTrip
import pl.norririo.treespot.guideCommon.segment.GpxSegment
import pl.norririo.treespot.guideCommon.segment.SegmentWithAttribute
import pl.norririo.treespot.guideCommon.segment.attribute.SegmentAttribute
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

class MapNavigationViewModel(
    private val routeFinderFactory: RouteFinderFactory,
    private val search: SearchEngine,
    private val tripRepository: TripRepository,
    private val placeRepository: PlaceRepository,
) : BaseCoroutineViewModel() {

    /**
     * Holds the screen state, which only changes through results folded in by the scanMap set up
     * in init.
     */
    private var mutableStateData = MediatorLiveData<MapNavigationViewState>()
    val stateData: LiveData<MapNavigationViewState> = mutableStateData

    /**
     * Results are the only input to the state. They are posted with postValue from coroutines and
     * set directly by the synchronous click handlers.
     */
    private var mutableResultData = MutableLiveData<MapNavigationViewResult>()

    /**
     * Holds one-time events such as a found route, a cleared field or a failed search, each
     * wrapped in LifecycledObject and sent through postEvent.
     */
    private var mutableEffectData: MutableLiveData<LifecycledObject<MapNavigationViewEffect>> =
        MutableLiveData()
    val effectData: LiveData<LifecycledObject<MapNavigationViewEffect>> = mutableEffectData

    /**
     * Each field has its own instance, so queries for the start field and the end field are
     * scheduled independently.
     */
    private val startPointDebounce = DebounceLaunch(this)
    private val endPointDebounce = DebounceLaunch(this)

    /**
     * These two entries are offered again whenever a field is cleared: picking from the map and
     * using the user location.
     */
    private val fixedResults = listOf<DefaultSearchResult>(SearchResultSelectFromMap, SearchResultUserLocation)

    init {
        mutableStateData.scanMap(
            initialValue = MapNavigationViewState(),
            source = mutableResultData,
            operation = ::mapResultToState
        )
    }

    /**
     * Returns NONE before the first state exists, so clicks that arrive that early are not
     * consumed.
     */
    private val selectingNavigationState: SelectingNavigationPointState
        get() = stateData.value?.selectingNavigationPointState
            ?: SelectingNavigationPointState.NONE

    /**
     * Each result decides for itself how it changes the previous state.
     */
    private fun mapResultToState(
        lastState: MapNavigationViewState,
        result: MapNavigationViewResult
    ): MapNavigationViewState {
        return result.toViewState(lastState)
    }

    /**
     * The search runs after a 200 ms debounce, and its list becomes the start suggestions through
     * StartPointLoaded.
     */
    fun queryForStartPoint(query: String) {
        startPointDebounce.launch(200.milliseconds) {
            val result = search.query(query)

            mutableResultData.postValue(MapNavigationViewResult.StartPointLoaded(result))
        }
    }

    /**
     * Mirrors queryForStartPoint for the end field, with its own debounce.
     */
    fun queryForEndPoint(query: String) {
        endPointDebounce.launch(200.milliseconds) {
            val result = search.query(query)

            mutableResultData.postValue(MapNavigationViewResult.EndPointLoaded(result))
        }
    }

    /**
     * Runs the route search on the IO dispatcher, walking on foot over every segment the
     * controlled router holds.
     */
    fun startNavigation() {
        launch(DispatcherProvider.IO) {
            // Any exception is kept here and handed to OngoingRequest after the try, so the error
            // effect is posted from one place.
            var failure: Throwable? = null
            try {
                // A point that is only a Message fails this cast with ClassCastException. A
                // missing point fails the !! below. Both end in the catch.
                val startPoint = stateData.value?.selectedStartPoint as SelectedNavigationPoint.Position?
                val endPoint = stateData.value?.selectedEndPoint as SelectedNavigationPoint.Position?

                val foundRoute = routeFinderFactory.create(TreespotApplication.controlledRouter.getAllSegments())
                    .find(
                        type = NavigationType.FOOT,
                        startPoint!!.position,
                        endPoint!!.position
                    )

                // A route that is found but not correct produces the same CouldntFindRoute effect
                // as an exception does.
                if (foundRoute.isCorrect) {
                    pushFoundMapRoute(foundRoute, startPoint, endPoint)
                } else {
                    mutableEffectData.postEvent(MapNavigationViewEffect.CouldntFindRoute)

                }
            } catch (e: Throwable) {
                failure = e
            }
            // Any failure while finding the route is reported as a route that couldn't be found
            OngoingRequest(failure, false).catch {
                mutableEffectData.postEvent(MapNavigationViewEffect.CouldntFindRoute)
            }
        }
    }

    private fun pushFoundMapRoute(
        foundRoute: FoundRoute,
        startPoint: SelectedNavigationPoint.Position,
        endPoint: SelectedNavigationPoint.Position
    ) {
        // The title joins the two point names, for example "Park - Station". With the 5 km/h rule,
        // a 2.5 km route gives 2.5 / 5.0 * 60.0 = 30 minutes.
        val mapRoute = MapRoute(
            title = "${startPoint.name} - ${endPoint.name}",
            icon = Photo.Resource(R.drawable.navigation_icon),
            // walking time at 5 km/h
            duration = (foundRoute.length.inKilometers / 5.0 * 60.0).minutes,
            length = foundRoute.length,
            segments = listOf(
                SegmentWithAttribute(
                    segment = GpxSegment(
                        id = -1,
                        segmentServerId = 0,
                        tripServerId = 0,
                        trace = foundRoute.trace.map {
                            // Copies each trace point field by field into one GpxSegment, which is
                            // marked as the main path.
                            RoutePoint(
                                longitude = it.longitude,
                                latitude = it.latitude,
                                altitude = it.altitude
                            )
                        }
                    ),
                    attribute = SegmentAttribute.createEmpty(SegmentAttribute.MAIN_PATH)
                )
            ),
            images = emptyList(),
            detail = MapRouteDetailConnection.CannotStartDetail,
            navigation = foundRoute.createNavigation(
                landmarks = if (foundRoute.trace.isNotEmpty()) {
                    // The only landmark is the finish at the last trace point. An empty trace gets
                    // no landmarks, which keeps last() from throwing.
                    listOf(Landmark.Finish(foundRoute.trace.last()))
                } else {
                    emptyList()
                },
                config = NavigationConfiguration(),
            ),
            null,
            null
        )

        // The route is only sent as an effect and is not stored in the state.
        mutableEffectData.postEvent(MapNavigationViewEffect.OnNavigationRouteCreated(mapRoute))
    }

    /**
     * Order matters here. The selection is posted when one exists, a marker effect follows only
     * for positions, and choosing "select from map" switches to START mode, which maps to null and
     * so posts no selection.
     */
    fun onStartPointResultSelected(result: SearchResult) {
        launch {
            val point = result.mapToSelectedNavigationPoint()

            point?.let {
                mutableResultData.postValue(MapNavigationViewResult.StartPointSelected(it))
            }

            // A Message point, such as a location error, has no position, so no marker effect is
            // sent.
            dispatchStartPointSelected(point?.run { (this as? SelectedNavigationPoint.Position)?.position })

            if (result == SearchResultSelectFromMap) {
                mutableResultData changeValue MapNavigationViewResult.SelectNavigationPointStateChanged(
                    state = SelectingNavigationPointState.START
                )
            }
        }
    }

    /**
     * Mirrors onStartPointResultSelected for the end point, switching to END mode for "select from
     * map".
     */
    fun onEndPointResultSelected(result: SearchResult) {
        launch {
            val point = result.mapToSelectedNavigationPoint()

            point?.let {
                mutableResultData.postValue(MapNavigationViewResult.EndPointSelected(it))
            }

            dispatchEndPointSelected(point?.run { (this as? SelectedNavigationPoint.Position)?.position })
            if (result == SearchResultSelectFromMap) {
                mutableResultData changeValue MapNavigationViewResult.SelectNavigationPointStateChanged(
                    state = SelectingNavigationPointState.END
                )
            }
        }
    }

    /**
     * Restores the two fixed entries as suggestions and tells the view to remove the start marker.
     */
    fun clearStartSelection() {
        mutableResultData.postValue(MapNavigationViewResult.StartPointLoaded(fixedResults))
        mutableEffectData.postEvent(MapNavigationViewEffect.StartPositionCleared)
    }

    fun clearEndSelection() {
        mutableResultData.postValue(MapNavigationViewResult.EndPointLoaded(fixedResults))
        mutableEffectData.postEvent(MapNavigationViewEffect.EndPositionCleared)
    }

    /**
     * A null position sends nothing, so only real positions move the markers.
     */
    private fun dispatchEndPointSelected(position: LatLngAlt?) {
        position?.let {
            mutableEffectData.postEvent(MapNavigationViewEffect.EndPositionSelected(it))
        }
    }

    private fun dispatchStartPointSelected(position: LatLngAlt?) {
        position?.let {
            mutableEffectData.postEvent(MapNavigationViewEffect.StartPositionSelected(it))
        }
    }

    /**
     * Returns null for "select from map" and for any other result type, which means no point has
     * been chosen yet.
     */
    private suspend fun SearchResult.mapToSelectedNavigationPoint(): SelectedNavigationPoint? =
        when (this) {
            is SearchResultTrip -> onTripSelected(this)
            is SearchResultPlace -> onPlaceSelected(this)
            is SearchResultLocation -> onLocationSelected(this)
            is SearchResultSelectedLocation -> SelectedNavigationPoint.Position(
                this.latLng,
                this.selectedResultText.getText(Core.appContext)
            )

            is SearchResultUserLocation -> onUserLocationSelected()
            SearchResultSelectFromMap -> null
            else -> null
        }

    /**
     * Waits for a fast location fix with up to 3 retries. If no coordinates come back, it returns
     * a Message holding the location error text instead of a position.
     */
    private suspend fun onUserLocationSelected(): SelectedNavigationPoint {
        return waitForLocation(
            request = LocationRequests.fastLocationRequest,
            permissions = CoroutinePermissions.getInstance(),
            retries = 3
        ).toLatLngAlt()?.let {
            SelectedNavigationPoint.Position(
                position = it,
                name = it.toGeographicCoordinateFormat()
            )
        } ?: SelectedNavigationPoint.Message(Core.appContext.getString(R.string.msg_location_error))
    }

    /**
     * Search locations already carry a position and a name, so no lookup is needed.
     */
    private fun onLocationSelected(result: SearchResultLocation): SelectedNavigationPoint {
        return SelectedNavigationPoint.Position(
            position = result.location.position,
            name = result.location.name
        )
    }

    /**
     * Looks the place up by id, and the !! throws inside the launched coroutine if the repository
     * returns null.
     */
    private suspend fun onPlaceSelected(place: SearchResultPlace): SelectedNavigationPoint {

        return placeRepository.getPlace(ItemId.fromId(place.id))!!
            .let { found ->
                SelectedNavigationPoint.Position(
                    position = found.position,
                    name = found.name
                )
            }
    }

    /**
     * The trip id is passed straight to the repository, with no ItemId wrapper.
     */
    private suspend fun onTripSelected(trip: SearchResultTrip): SelectedNavigationPoint {

        return tripRepository.getTrip(trip.id)
            .let { found ->
                SelectedNavigationPoint.Position(
                    position = found.position,
                    name = found.name
                )
            }
    }

    /**
     * Swapping is done entirely by the state reduction of SwapPoints.
     */
    fun swapPoints() {
        mutableResultData.postValue(MapNavigationViewResult.SwapPoints)
    }

    /**
     * Returns true when a selection mode consumed the click. The mode is read before the also
     * block resets it to NONE, so each "select from map" handles exactly one click.
     */
    fun onMapClicked(latLng: GoogleLatLng): Boolean {

        fun GoogleLatLng.toSearchResult(): SearchResult {
            return SearchResultSelectedLocation(
                toLatLngAlt(),
                Photo.Resource(R.drawable.ic_distance_arrow)
            )
        }

        // In START mode, the click becomes a SearchResultSelectedLocation and goes through the
        // normal start selection, which resolves it to a Position named by its result text.
        when (selectingNavigationState) {
            SelectingNavigationPointState.START -> latLng.toSearchResult()
                .also {
                    onStartPointResultSelected(it)
                }
            SelectingNavigationPointState.END -> latLng.toSearchResult()
                .also {
                    onEndPointResultSelected(it)
                }
            else -> Unit
        }

        return (selectingNavigationState != SelectingNavigationPointState.NONE)
            .also {
                mutableResultData.value = MapNavigationViewResult.SelectNavigationPointStateChanged(
                    state = SelectingNavigationPointState.NONE
                )
            }
    }

    /**
     * Leaves map-selection mode without choosing a point.
     */
    fun clearSelectPointState() {
        mutableResultData.value = MapNavigationViewResult.SelectNavigationPointStateChanged(
            state = SelectingNavigationPointState.NONE
        )
    }

    /**
     * Works like onMapClicked, but the POI item becomes a SearchResultPlace, which is resolved
     * again through placeRepository by its id.
     */
    fun onPoiClicked(poi: Poi): Boolean {

        fun BasePositionableItem.toSearchResult(): SearchResult {
            return SearchResultPlace(
                id = id,
                name = name,
                icon = Photo.Resource(R.drawable.ic_map_marker),
                position = position
            )
        }

        when (selectingNavigationState) {
            SelectingNavigationPointState.START -> poi.item.toSearchResult()
                .also {
                    onStartPointResultSelected(it)
                }
            SelectingNavigationPointState.END -> poi.item.toSearchResult()
                .also {
                    onEndPointResultSelected(it)
                }
            else -> Unit
        }

        // As with map clicks, this returns whether a mode was active, and any tap resets the mode
        // to NONE.
        return (selectingNavigationState != SelectingNavigationPointState.NONE)
            .also {
                mutableResultData.value = MapNavigationViewResult.SelectNavigationPointStateChanged(
                    state = SelectingNavigationPointState.NONE
                )
            }
    }
}
