/*
 * Keeps the map's view state and its one-shot effects in live data. Each load runs as a coroutine
 * that returns a function, and that function is applied to the state when the load finishes. A
 * counter of pending loads and a fitted flag together gate the single camera fit. A tap becomes a
 * trip lookup by comparing a zoom-dependent tolerance with the distances to the router's segments.
 */
package pl.norririo.treespot.componentMap.cumulative.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.math.cos
import kotlin.math.pow
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.framework.treespot_database.sqlBuilder.TypeFilterScope
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.treespot.commonMap.poi.Poi
import pl.norririo.treespot.componentMap.cumulative.map.viewData.CumulativeMapViewEffect
import pl.norririo.treespot.componentMap.cumulative.map.viewData.CumulativeMapViewState
import pl.norririo.treespot.componentMap.mapRoute.MapRoute
import pl.norririo.treespot.coretreespotbridge.router.Router
import pl.norririo.treespot.guideCommon.cumulativeMap.DefaultCumulativeMapAnimator
import pl.norririo.treespot.guideCommon.event.repository.EventRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.segment.StyledSegmentsRepository
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

/**
 * What the map shows: places, events and trips' segments narrowed by modifiers, the picked trip and
 * the navigation points. Once every load asked for has ended, the camera is fitted once, as the
 * registered animator says.
 */
class CumulativeMapViewModel(
    private val placeRepository: PlaceRepository,
    private val eventRepository: EventRepository,
    private val tripRepository: TripRepository,
    private val segmentsRepository: StyledSegmentsRepository,
) : BaseCoroutineViewModel() {
    private val mutableViewStateData = MutableLiveData(CumulativeMapViewState())
    val viewStateData: LiveData<CumulativeMapViewState> = mutableViewStateData
    private val mutableViewEffectData = MutableLiveData<LifecycledObject<CumulativeMapViewEffect>>()
    val viewEffectData: LiveData<LifecycledObject<CumulativeMapViewEffect>> = mutableViewEffectData
    /**
     * Never null, because the state data starts with a default state and is only ever set to
     * non-null copies.
     */
    private val state get() = mutableViewStateData.value!!
    private var animator: DefaultCumulativeMapAnimator? = null
    /**
     * Counts loads that have started but not yet finished; the camera is fitted only when this is
     * zero.
     */
    private var pendingLoads = 0
    /**
     * Set after the first fit, so later loads do not refit the camera.
     */
    private var cameraFitted = false

    fun registerAnimator(animator: DefaultCumulativeMapAnimator) {
        // Fitting is tried here as well, because the loads may have finished before the animator
        // arrives; without an animator, fitCamera returns early.
        this.animator = animator
        fitCamera()
    }

    /** The modifiers the shown places were last loaded with. */
    var poiModifiers: List<ItemModifier> = emptyList()
        private set

    /** Places without a position stay off the map. */
    fun loadPois(modifiers: List<ItemModifier>) = load {
        poiModifiers = modifiers
        val places = placeRepository.getPlaces(sql(modifiers, { place() }) { withPostalCode().withCity() }).filter { it.hasPosition }.map(::Poi)
        // Only the change is returned; load applies it to whatever state is current at that
        // moment, so parallel loads do not overwrite each other's fields.
        return@load { it.copy(pois = places) }
    }

    fun loadEvents(modifiers: List<ItemModifier>) = load {
        val events = eventRepository.getEvents(sql(modifiers, { event() }) { withEventAttributes() }).map(::Poi)
        return@load { it.copy(eventPois = events) }
    }

    /** The segments of the trips the modifiers leave. */
    fun loadSegments(modifiers: List<ItemModifier>) = load {
        val tripIds = tripRepository.getTrips(sql(modifiers, { trip() }) { withTripAttributes() }).map { it.id.rawValue }
        val segments = segmentsRepository.getSegments(tripIds)
        return@load { it.copy(segments = segments) }
    }

    /** The trips whose shown segments pass within a finger's width of the tap, or a tap on nothing. */
    fun onMapClicked(position: LatLngAlt, zoom: Double, router: Router) {
        // For latitude 0 and zoom 10 the tolerance is 24 × 156543.03 / 1024 ≈ 3669 m; at latitude
        // 60 the cosine halves it to ≈ 1834 m.
        val tolerance = TAP_DP * METRES_PER_DP_AT_ZOOM_0 * cos(Math.toRadians(position.latitude)) / 2.0.pow(zoom)
        // Hidden segments and segments with trip id 0 are skipped, and each trip is kept only
        // once, however many of its segments match.
        val tripIds = router.allSegments.filter { segment ->
            !segment.isHidden && segment.tripId != 0 && position.closestPointTo(segment.points)!!.distanceToRoute.inMeters <= tolerance
        }.map { it.tripId }.distinct()
        // With no matching trip the tap is reported at once, without a coroutine; otherwise the
        // trips are fetched first, one by one, in the order of their ids.
        if (tripIds.isEmpty()) {
            mutableViewEffectData.postEvent(CumulativeMapViewEffect.ClickedInMap)
        } else launch {
            mutableViewEffectData.postEvent(CumulativeMapViewEffect.ShowClickedTrips(tripIds.map { tripRepository.getTrip(ItemId(it)) }))
        }
    }

    fun updateCamera(update: CameraPositionUpdate) = mutableViewEffectData.postEvent(CumulativeMapViewEffect.MoveToPosition(update))

    fun mapRouteSelected(mapRoute: MapRoute) {
        // The value is set directly, which LiveData allows only on the main thread; the state
        // keeps the route, while the effect tells the map once.
        mutableViewStateData.value = state.copy(selectedTrip = mapRoute)
        mutableViewEffectData.postEvent(CumulativeMapViewEffect.OnTripSelected(mapRoute))
    }

    fun mapRouteDeselected() {
        mutableViewStateData.value = state.copy(selectedTrip = null)
    }

    fun showStartNavigationPoint(position: LatLngAlt) {
        mutableViewStateData.value = state.copy(navigationStartPoint = position)
        mutableViewEffectData.postEvent(CumulativeMapViewEffect.OnNavigationStartPointSelected(position))
    }

    fun showEndNavigationPoint(position: LatLngAlt) {
        mutableViewStateData.value = state.copy(navigationEndPoint = position)
        mutableViewEffectData.postEvent(CumulativeMapViewEffect.OnNavigationEndPointSelected(position))
    }

    fun hideStartNavigationPoint() {
        mutableViewStateData.value = state.copy(navigationStartPoint = null)
    }

    fun hideEndNavigationPoint() {
        mutableViewStateData.value = state.copy(navigationEndPoint = null)
    }

    fun swapNavigationPoints() {
        // Both arguments read the state before the copy is set, so the points swap places, and a
        // missing point simply moves to the other side.
        mutableViewStateData.value = state.copy(navigationStartPoint = state.navigationEndPoint, navigationEndPoint = state.navigationStartPoint)
    }

    /** The change is worked out away from the state and applied to the state as it is when done. */
    private fun load(change: suspend () -> (CumulativeMapViewState) -> CumulativeMapViewState) {
        pendingLoads++
        launch {
            try {
                val apply = change()
                mutableViewStateData.value = apply(state)
            } finally {
                // This runs in finally, so a failed load still lowers the counter; otherwise it
                // would never reach zero and the camera would never be fitted.
                pendingLoads--
                fitCamera()
            }
        }
    }

    private fun fitCamera() {
        if (pendingLoads > 0 || cameraFitted) return
        // The fit covers places, events and segments together. With no animator, or a null update,
        // nothing is marked fitted, so a later call can try again.
        val update = animator?.createCameraUpdate((state.pois + state.eventPois).map { it.item.position }, state.segments) ?: return
        cameraFitted = true
        updateCamera(update)
    }

    private fun sql(modifiers: List<ItemModifier>, type: TypeFilterScope.(String) -> FilterOption, columns: ItemSqlBuilder.() -> Unit): RawSql {
        lateinit var sql: RawSql
        // The query only comes back through the callback, so this relies on the callback running
        // before handle returns; otherwise reading the lateinit value throws.
        SqlItemModifierHandler({ ItemSqlBuilder().filterByType(type).withSimple().apply(columns) }) { sql = it }.handle(modifiers)
        return sql
    }

    private companion object {
        const val TAP_DP = 24
        const val METRES_PER_DP_AT_ZOOM_0 = 156_543.03
    }
}
