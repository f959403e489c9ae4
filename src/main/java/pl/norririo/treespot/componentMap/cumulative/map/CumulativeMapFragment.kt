/*
 * Shows a map that combines route segments, places, events, the selected trip and the navigation
 * markers, and forwards user choices to the parent activity through the port. onViewStateRestored
 * runs the setup steps. After that, the view model's states go to renderViewState, which redraws
 * every layer, and its one-off effects go to resolveViewEffect, which moves the camera or changes
 * the trip cloud. Map clicks go to the navigation view model first and reach
 * CumulativeMapViewModel only when navigation does not consume them. renderViewState stores the
 * latest state in lastViewState and enables the back callback, and that callback reads
 * lastViewState to decide whether back deselects the trip.
 */
package pl.norririo.treespot.componentMap.cumulative.map

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import kotlinx.android.synthetic.main.fragment_cumulative_map.*
import library.admistad.pl.map_library.CameraUpdate.zoom
import library.admistad.pl.map_library.Poi.PoiCreator
import org.koin.android.viewmodel.ext.android.sharedViewModel
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.router.style.RouterStylist
import pl.norririo.framework.guide.repository.param.IntParamRepository
import pl.norririo.framework.guide.router.ColorParamMemory
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.color.loadColorAttr
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.insets.activityInsets
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.treespot.commonMap.BaseMapFragment
import pl.norririo.treespot.commonMap.MapNavigationOverlay
import pl.norririo.treespot.commonMap.cloud.TripCloudView
import pl.norririo.treespot.commonMap.drafstman.SegmentDraftsman
import pl.norririo.treespot.commonMap.poi.Poi
import pl.norririo.treespot.commonMap.poi.PoiIconGenerator
import pl.norririo.treespot.commonMap.poi.PoiInfoWindowAdapter
import pl.norririo.treespot.commonModel.configuration.settings.RouterSettings
import pl.norririo.treespot.componentMap.R
import pl.norririo.treespot.componentMap.cumulative.longClickCloud.LongClickCloudManager
import pl.norririo.treespot.componentMap.cumulative.map.viewData.CumulativeMapViewEffect
import pl.norririo.treespot.componentMap.cumulative.map.viewData.CumulativeMapViewState
import pl.norririo.treespot.componentMap.navigation.MapNavigationViewModel
import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.coretreespotbridge.router.Router
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.DefaultCumulativeMapAnimator
import pl.norririo.treespot.guideCommon.item.BaseItem
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.segment.StylableSegment
import pl.norririo.treespot.guideCommon.trip.Trip

class CumulativeMapFragment : BaseMapFragment() {

    /**
     * Resolved through ParentActivityDelegate; it supplies the load and animate policies and
     * receives each selection made on this map: trip, place, POI filter and navigation end point.
     */
    private val port: CumulativeMapPort by ParentActivityDelegate()
    /**
     * These view models come from Koin's sharedViewModel, so they are scoped to the activity and
     * shared with any other fragment that asks for the same type.
     */
    private val userLocationViewModel: UserLocationViewModel by sharedViewModel()
    private val viewModel: CumulativeMapViewModel by sharedViewModel()
    private val navigationViewModel: MapNavigationViewModel by sharedViewModel()

    /**
     * Each helper below is built by its factory on first access, so mapView and the context are
     * only read when the helper is first used.
     */
    private val poiCreator: PoiCreator<Poi> by lazyFragment { createPoiCreator() }
    private val cloudView: TripCloudView by lazyFragment { createCloudView() }
    /**
     * Two separate draftsmen are used so the selected trip is drawn and cleared on its own layer,
     * while all segments stay drawn by the global one.
     */
    private val globalDraftsman: SegmentDraftsman by lazyFragment { createDraftsman() }
    private val selectedDraftsman: SegmentDraftsman by lazyFragment { createDraftsman() }
    private val mapNavigationOverlay: MapNavigationOverlay by lazyFragment { MapNavigationOverlay(mapView) }
    private val longClickCloudManager: LongClickCloudManager by lazyFragment {
        LongClickCloudManager(mapView, ::setNavigationPoint)
    }

    /**
     * The last rendered state; the back callback reads it to check whether a trip is still
     * selected.
     */
    private var lastViewState: CumulativeMapViewState? = null
    private var onBackCallback: OnBackPressedCallback? = null

    override fun getBaseMapLayoutId(): Int = R.layout.fragment_cumulative_map

    /**
     * setupRouter runs first, so if the controlled router is not alive the error is thrown before
     * any observer, callback or click action is registered.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        setupRouter()
        setupInsets()
        setupUserLocation()
        setupMapPolicies()
        setupViewModel()
        setupLongClick()
        setupClicks()
        setupOnBackClicked()
    }

    /**
     * Given to LongClickCloudManager as its callback, so a point chosen from the long-click cloud
     * becomes the navigation end point.
     */
    private fun setNavigationPoint(latLng: LatLngAlt) {
        port.selectEndNavigationPoint(latLng)
    }

    private fun setupLongClick() {
        longClickCloudManager.initialize()
    }

    private fun setupOnBackClicked() {
        // The callback is registered disabled and each render enables it while a trip is selected.
        // When it runs, isEnabled is set before anything else, so the onBackPressed call below does
        // not dispatch back into this callback when no trip is selected.
        onBackCallback = requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, false) {
            isEnabled = lastViewState?.selectedTrip != null

            if (isEnabled) {
                port.deselectTrip()
            } else {
                requireActivity().onBackPressed()
            }
        }
    }

    private fun setupViewModel() {
        // The animator is registered before the state and effect observers are attached, and it is
        // built from the animate policy supplied by the port.
        viewModel.registerAnimator(DefaultCumulativeMapAnimator(port.policy.animatePolicy))
        viewModel.viewStateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        viewModel.viewEffectData.observeEvent(viewLifecycleOwner, ::resolveViewEffect)
    }

    private fun setupMapPolicies() {
        // Every load policy starts its own load, so one policy list can request trips, places and
        // events together; an empty list loads nothing.
        port.policy.loadPolicies.forEach { policy ->
            when (policy) {
                is CumulativeMapLoadPolicy.Trip -> viewModel.loadSegments(policy.modifiers)
                is CumulativeMapLoadPolicy.Places -> viewModel.loadPois(policy.modifiers)
                is CumulativeMapLoadPolicy.Events -> viewModel.loadEvents(policy.modifiers)
            }
        }
    }

    private fun setupUserLocation() {
        prepareUserLocationPosition(userLocationViewModel)

        prepareUserLocationButton(
            location_button,
            userLocationViewModel,
        )
    }

    private fun setupInsets() {
        activityInsets.observeSkipNull(viewLifecycleOwner) { }
    }

    private fun setupRouter() {
        if (TreespotApplication.controlledRouter.isAlive.not()) {
            throw NotImplementedError()
        }
    }

    private fun setupClicks() {
        // The click action is added only when the router is posted; a click goes to
        // CumulativeMapViewModel only if MapNavigationViewModel.onMapClicked returns false.
        TreespotApplication.controlledRouter.post { router ->
            mapView.addOnMapClickAction { map, latLng ->
                if (navigationViewModel.onMapClicked(latLng).not()) {
                    onMapClicked(latLng, map, router)
                }
                return@addOnMapClickAction false
            }
        }

        filter_poi_button.onClick {
            port.openPoiFilter()
        }
    }

    private fun onMapClicked(
        latLng: LatLng,
        map: GoogleMap,
        router: Router,
    ) {
        // The view model gets the click point with altitude, the current zoom and the router, and
        // any open long-click cloud is hidden.
        viewModel.onMapClicked(
            latLng.toLatLngAlt(),
            map.zoom,
            router,
        )
        longClickCloudManager.hide()
    }

    /**
     * ClickedInMap tells the port about the empty click and removes the trip cloud. Both
     * navigation-point effects zoom to the chosen point at level 10.0.
     */
    private fun resolveViewEffect(viewEffect: CumulativeMapViewEffect) = when (viewEffect) {
        is CumulativeMapViewEffect.MoveToPosition -> mapView.runOnMap {
            moveMap(viewEffect.cameraPositionUpdate, it)
        }
        is CumulativeMapViewEffect.ClickedInMap -> {
            port.onEmptyPlaceInMapClicked()
            cloudView.removeCloud(mapView)
        }
        is CumulativeMapViewEffect.ShowClickedTrips -> cloudView.bind(viewEffect.trips, mapView)
        is CumulativeMapViewEffect.OnTripSelected -> animateCamera(viewEffect.mapRoute.segments)
        is CumulativeMapViewEffect.OnNavigationStartPointSelected -> animateCamera(
            CameraPositionUpdate.ToPointZoom(
                viewEffect.position,
                10.0
            )
        )
        is CumulativeMapViewEffect.OnNavigationEndPointSelected -> animateCamera(
            CameraPositionUpdate.ToPointZoom(
                viewEffect.position,
                10.0
            )
        )
    }

    private fun animateCamera(update: CameraPositionUpdate) = mapView.runOnMap { moveMap(update, it) }

    /**
     * The camera update for the trip's segments is built from a ToTrips policy whose padding is 80
     * dp converted with dip.
     */
    private fun animateCamera(segments: List<MapSegment>) = CumulativeMapAnimatePolicy.ToTrips(
        dip(80),
        true
    ).createCameraUpdate(segments)
        .run { mapView.runOnMap { moveMap(this, it) } }

    private fun renderViewState(state: CumulativeMapViewState) {
        // Place POIs and event POIs are combined into one list for the POI creator.
        poiCreator.items = state.pois + state.eventPois

        val paramMap = mutableMapOf<Int, IntArray>()
        // For each segment, the colour param is loaded synchronously. A paramId of -1 means no
        // param is stored, and brand_primary is used. Otherwise the param value indexes
        // ColorParamMemory.params and the first colour of that entry is used. For example, a value
        // of 2 gives the first colour of params[2].
        state.segments.forEach { segment ->
            val param = IntParamRepository(segment.id)
                .loadParam(RouterSettings.segmentColorParamId)
                .blockingGet()

            if (param.paramId != -1) {
                val color = ColorParamMemory.params[param.value].values.first()
                paramMap[segment.id] = intArrayOf(color)
            } else {
                paramMap[segment.id] = intArrayOf(loadColor(R.color.brand_primary))
            }
        }

        // When every segment is Styled, each one is drawn with its own style and paramMap is not
        // used. Since all is true on an empty list, an empty segment list also takes this branch.
        if (state.segments.all { it is StylableSegment.Styled }) {
            val stylableSegments = state.segments.map { it as StylableSegment.Styled }
            globalDraftsman.draw(stylableSegments)

        } else globalDraftsman.draw(
            state.segments,
            RouterStylist.ParamStyling(
                paramMap,
                1.5f
            )
        )

        // Only the segments in this state stay visible on the router; every other segment is
        // hidden.
        hideOtherSegments(state.segments)

        // The selected trip's main-path segments are wrapped as Normal and drawn in the theme's
        // colorPrimary over the global layer.
        if (state.selectedTrip != null) {
            val segments = state.selectedTrip.segmentsFromMainPath
                .map { StylableSegment.Normal(it) }

            selectedDraftsman.draw(
                segments,
                RouterStylist.OneColorStyling(loadColorAttr(R.attr.colorPrimary).colorValue)
            )
        } else selectedDraftsman.clear()

        if (state.navigationStartPoint != null) {
            mapNavigationOverlay.showStartMarker(state.navigationStartPoint)
        } else mapNavigationOverlay.hideStartMarker()

        if (state.navigationEndPoint != null) {
            mapNavigationOverlay.showEndMarker(state.navigationEndPoint)
        } else mapNavigationOverlay.hideEndMarker()

        // The state is saved and the back callback enabled only after drawing, so back deselects a
        // trip only while the last rendered state has one.
        lastViewState = state
        onBackCallback?.isEnabled = state.selectedTrip != null
    }

    /**
     * Runs on the router through post. Every segment is hidden first and then only the listed ids
     * are shown again; reversing the order would leave old segments visible. An id that is not in
     * segmentMap is skipped by the safe call.
     */
    private fun hideOtherSegments(segments: List<MapSegment>) {
        TreespotApplication.controlledRouter.post { router ->
            val segmentMap = router.segmentMap
            router.allSegments.forEach {
                it.isHidden = true
            }

            segments.forEach {
                segmentMap[it.id]?.isHidden = false
            }
        }
    }

    /**
     * Only Place items are forwarded to the port; other BaseItem types are ignored.
     */
    private fun onItemSelected(item: BaseItem) {
        when (item) {
            is Place -> port.selectPlace(item.id)
        }
    }

    /**
     * A trip chosen in the cloud is forwarded by id, and then the cloud is removed from the map.
     */
    private fun onTripSelected(trip: Trip) {
        port.selectTrip(trip.id)

        cloudView.removeCloud(mapView)
    }

    /**
     * Info-window clicks forward the POI's item to onItemSelected, and POI clicks go to the
     * navigation view model.
     */
    private fun createPoiCreator(): PoiCreator<Poi> = PoiCreator(
        mapView,
        requireContext(),
        PoiInfoWindowAdapter(requireContext()),
        3,
        onPoiClick = { navigationViewModel.onPoiClicked(it) },
        onInfoWindowClick = { poi, _ -> onItemSelected(poi.item) },
        onClusterClick = { true },
        iconGenerator = PoiIconGenerator(requireContext()),
    )

    /**
     * The cloud lives in mapView's cloud container, and a trip clicked in it goes to
     * onTripSelected.
     */
    private fun createCloudView(): TripCloudView = TripCloudView(mapView.cloudContainer).also {
        it.setOnTripClicked(::onTripSelected)
    }

    /**
     * Every call returns a new instance, which is why the global and selected draftsmen draw
     * independently.
     */
    private fun createDraftsman(): SegmentDraftsman = SegmentDraftsman(mapView)

}
