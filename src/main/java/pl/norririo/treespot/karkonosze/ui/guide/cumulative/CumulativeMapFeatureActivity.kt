/*
 * Hosts a map screen whose fragments sit in a navigation host container and call back through the
 * port interfaces this activity implements. Each callback is forwarded to one of several
 * activity-scoped view models or to the nav controller. On first creation the intent extras can
 * open an entry screen, load a route from a provider and preset a navigation end point. Loaded
 * routes come back from the feature view model as one-shot effects, which update the route detail
 * and map view models before the route detail screen opens. Activity results are reposted as
 * events on resultLiveData.
 */
package pl.norririo.treespot.karkonosze.ui.guide.cumulative

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel
import pl.norririo.framework.core.activityResult.ActivityResult
import pl.norririo.framework.core.activityResult.ActivityResultProvider
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.core.destination.getNavigationDestination
import pl.norririo.framework.core.id.Id
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.navigationEngine.navigation.Navigation
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.insets.Insets
import pl.norririo.library.view_utils_library.insets.InsetsProvider
import pl.norririo.library.view_utils_library.insets.ViewInsetsProvider
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationFactory
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonUi.drawer.DrawerView
import pl.norririo.treespot.componentMap.cumulative.CumulativeMapFeatureViewModel
import pl.norririo.treespot.componentMap.cumulative.map.CumulativeMapPort
import pl.norririo.treespot.componentMap.cumulative.map.CumulativeMapViewModel
import pl.norririo.treespot.componentMap.cumulative.map.MapRouteDetailPort
import pl.norririo.treespot.componentMap.cumulative.map.poiView.RouteDetailPoiViewPort
import pl.norririo.treespot.componentMap.cumulative.routeDetail.MapRouteViewModel
import pl.norririo.treespot.componentMap.cumulative.routeDetail.navigation.NavigationPort
import pl.norririo.treespot.componentMap.cumulative.toolbar.CumulativeMapToolbarPort
import pl.norririo.treespot.componentMap.cumulative.toolbar.CumulativeMapToolbarViewModel
import pl.norririo.treespot.componentMap.cumulative.viewData.CumulativeFeatureViewEffect
import pl.norririo.treespot.componentMap.mapRoute.MapRoute
import pl.norririo.treespot.componentMap.mapRoute.MapRouteProvider
import pl.norririo.treespot.componentMap.navigation.MapNavigationPort
import pl.norririo.treespot.componentMap.navigation.MapNavigationViewModel
import pl.norririo.treespot.coretreespotbridge.extensions.getLatLngAlt
import pl.norririo.treespot.featureSearch.results.SearchResultSelectedLocation
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.getCumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.karkonosze.R
import pl.norririo.treespot.karkonosze.databinding.ActivityCumulativeMapBinding

/**
 * Each port method either forwards to a view model, navigates, or does both; the activity keeps no
 * screen state of its own beyond the view models.
 */
class CumulativeMapFeatureActivity :
    AppCompatActivity(),
    InsetsProvider,
    ActivityResultProvider,
    CumulativeMapToolbarPort,
    CumulativeMapPort,
    MapRouteDetailPort,
    MapNavigationPort,
    NavigationPort,
    RouteDetailPoiViewPort,
    AppNavigationProvider,
    DrawerMenuView {

    private val navFactory: AppNavigationFactory by inject()

    /**
     * Computed on every read, not cached: with intent extras present, getCumulativeMapPolicy
     * decides from them; with no extras at all, the default policy is built anew each time.
     */
    override val policy: CumulativeMapPolicy
        get() {
            val navArguments = intent.extras
            return navArguments?.let { getCumulativeMapPolicy(it) } ?: createDefaultPolicy()
        }

    /**
     * Assigned in onCreate; insetsLiveData, setupDrawer, openMenu and closeMenu all read it, so
     * none of them may run before the layout is inflated.
     */
    private lateinit var viewBinding: ActivityCumulativeMapBinding

    /**
     * Lazy so the root view is only touched on first read, after onCreate has set viewBinding.
     */
    override val insetsLiveData: LiveData<Insets> by lazy { ViewInsetsProvider(viewBinding.root) }

    /**
     * Receives every result passed to onActivityResult, posted as an event for observers.
     */
    override val resultLiveData: MutableLiveData<LifecycledObject<ActivityResult>> =
        MutableLiveData()

    /**
     * Koin view models scoped to this activity survive recreation, which is why onCreate skips the
     * startup loading when restoring.
     */
    private val featureViewModel: CumulativeMapFeatureViewModel by viewModel()

    //shared
    private val navigationViewModel: MapNavigationViewModel by viewModel()
    private val routeDetailViewModel: MapRouteViewModel by viewModel()

    //features
    private val mapViewModel: CumulativeMapViewModel by viewModel()
    private val toolbarViewModel: CumulativeMapToolbarViewModel by viewModel()

    override val appNavigation: AppNavigation by lazy {
        return@lazy navFactory.fromContext(this)
    }

    /**
     * Looked up lazily, after setContentView, because the host fragment exists only once the
     * layout is set; the non-null assertion throws if the layout lacks nav_host_container.
     */
    private val navController by lazy {
        val nav = supportFragmentManager.findFragmentById(R.id.nav_host_container)!!
        nav.findNavController()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityCumulativeMapBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setupViewModel()

        // Runs before setupNavigationPosition, so the requested entry screen sits below the
        // navigation screen on the back stack. A recreated activity keeps its restored back stack
        // and view models, so these startup steps run only on the first creation.
        if (savedInstanceState == null) {
            setupEntryDestination()
            setupRouteProvider()
        }

        setupDrawer()
        if (savedInstanceState == null) setupNavigationPosition()

        setupNavControllerListener()
    }

    private fun setupNavControllerListener() {
        // Any destination other than the navigation screen clears the point selection state held
        // by navigationViewModel.
        navController.addOnDestinationChangedListener { _, destination: NavDestination, _ ->
            if (destination.id != R.id.mapNavigationFragment) {
                navigationViewModel.clearSelectPointState()
            }
        }
    }

    private fun setupNavigationPosition() {
        // Does nothing unless the extras carry a location; with one, the navigation screen opens
        // with that location as its end point.
        intent?.extras?.getLatLngAlt()?.let {
            selectEndNavigationPoint(it)
        }
    }

    private fun setupDrawer() {
        DrawerView(appNavigation, this).initClicks(viewBinding.layoutDrawer.root)
    }

    private fun setupRouteProvider() {
        // Without a provider in the extras nothing is loaded; a missing start_navigation flag
        // counts as false, so the route is only shown.
        val provider = intent?.extras?.getParcelable<MapRouteProvider>("map_route_provider")
            ?: return
        val startNavigation = intent?.extras?.getBoolean("start_navigation") ?: false
        featureViewModel.loadFromProvider(provider, startNavigation)
    }

    private fun setupEntryDestination() {
        val extras = intent.extras ?: return
        val destination = extras.getNavigationDestination()
        // A destination of -1 means none was requested and the graph's start screen stays.
        val hasEntryDestination = destination != -1
        if (hasEntryDestination) {
            navController.navigate(destination)
        }
    }

    private fun createDefaultPolicy(): CumulativeMapPolicy {
        val loadPolicy = listOf(
            CumulativeMapLoadPolicy.Places(),
            CumulativeMapLoadPolicy.Trip()
        )
        // Trips are framed with 25 dp of padding, converted to pixels by dip, and the camera move
        // is animated.
        val animatePolicy =
            CumulativeMapAnimatePolicy.ToTrips(padding = dip(25), animate = true)

        return CumulativeMapPolicy(
            animatePolicy = animatePolicy,
            loadPolicies = loadPolicy
        )
    }

    /**
     * Navigates first, then hands the location, paired with a distance-arrow icon, to
     * navigationViewModel as the chosen end point.
     */
    override fun selectEndNavigationPoint(latLng: LatLngAlt) = openNavigation()
        .also { navigationViewModel.onEndPointResultSelected(SearchResultSelectedLocation(latLng, Photo.Resource(R.drawable.ic_distance_arrow))) }

    //region Observing ViewModel
    private fun setupViewModel() {
        // Events are delivered only while this activity's lifecycle allows, and each effect is
        // handled once.
        featureViewModel.effectData.observeEvent(this) { resolveViewEffect(it) }
    }

    /**
     * For example, MapRouteLoaded with startNavigation true shows the route and then starts its
     * navigation; if the route's navigation is null, only the route is shown. MoveToPosition
     * centres the camera on the point at zoom 12.0 with animation.
     */
    private fun resolveViewEffect(effect: CumulativeFeatureViewEffect) = when (effect) {
        is CumulativeFeatureViewEffect.MapRouteLoaded -> onMapRouteLoaded(effect.mapRoute)
            .also { if (effect.startNavigation) effect.mapRoute.navigation?.let(::startNavigation) }
        is CumulativeFeatureViewEffect.MoveToPosition ->
            mapViewModel.updateCamera(CameraPositionUpdate.ToPointZoom(effect.position, 12.0, true))
    }

    private fun onMapRouteLoaded(mapRoute: MapRoute) {
        // Popping back to the toolbar screen, which is kept, before navigating means repeated
        // route loads replace the route detail screen instead of stacking copies of it.
        val options = NavOptions.Builder()
            .setPopUpTo(R.id.cumulativeMapToolbarFragment, false)
            .build()
        // Both view models get the route before the detail screen opens, so that screen finds it
        // already selected.
        routeDetailViewModel.mapRouteSelected(mapRoute)
        mapViewModel.mapRouteSelected(mapRoute)
        navController.navigate(R.id.mapRouteDetailFragment, null, options)
    }
    //endregion

    //region ToolbarPort
    override fun openTripFilter() {}

    override fun openPoiFilter() {
        // Opens the map modifiers screen through its graph action.
        navController.navigate(R.id.action_open_mapModifiersFragment)
    }
    //endregion

    //region CumulativeMapPort
    override fun openNavigation() {
        navController.navigate(R.id.action_open_navigationFragment)
    }

    override fun onEmptyPlaceInMapClicked() {
        // A tap on empty map space shows or hides the toolbar by toggling its view model.
        toolbarViewModel.toggle()
    }

    override fun moveToPlace(placeId: Id) {
        // The feature view model resolves the place and answers with a MoveToPosition effect
        // handled in resolveViewEffect.
        featureViewModel.moveToPlace(placeId)
    }

    override fun selectPlace(placeId: Id) {
        // Place and trip details open through appNavigation, outside this activity's navigation
        // graph.
        appNavigation.openPlaceDetail(placeId)
    }

    override fun selectTrip(tripId: Id) {
        appNavigation.openTripDetail(tripId)
    }

    //endregion

    //region Route detail
    override fun deselectTrip() {
        // Reverses onMapRouteLoaded: returns to the kept toolbar screen, then removes the route
        // from the map.
        navController.popBackStack(R.id.cumulativeMapToolbarFragment, false)
        mapViewModel.mapRouteDeselected()
    }

    override fun stopNavigation() {
        routeDetailViewModel.stopNavigation()
    }

    override fun showMapRoute(mapRoute: MapRoute) {
        // Takes the same path as a route loaded from the feature view model, including the back
        // stack reset.
        onMapRouteLoaded(mapRoute)
    }

    override fun swapNavigationPoints() {
        mapViewModel.swapNavigationPoints()
    }

    override fun endNavigationPositionSelected(position: LatLngAlt) {
        // The chosen start and end points are mirrored onto the map as markers; the cleared
        // callbacks hide them again.
        mapViewModel.showEndNavigationPoint(position)
    }

    override fun startNavigationPositionSelected(position: LatLngAlt) {
        mapViewModel.showStartNavigationPoint(position)
    }

    override fun startNavigationPositionCleared() = mapViewModel.hideStartNavigationPoint()

    override fun endNavigationPositionCleared() = mapViewModel.hideEndNavigationPoint()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is reposted unfiltered, so observers must check requestCode themselves.
        resultLiveData.postEvent(ActivityResult(requestCode, resultCode, data))
    }

    override fun openMenu() {
        // The root view of the binding is the drawer layout; the menu slides in from the start
        // edge.
        viewBinding.root.openDrawer(Gravity.START)
    }

    override fun closeMenu() {
        viewBinding.root.closeDrawer(Gravity.START)
    }

    override fun startNavigation(navigation: Navigation) {
        // Navigation runs in routeDetailViewModel, reached both from this port and from a loaded
        // route that asks to start at once.
        routeDetailViewModel.startNavigation(navigation)
    }
    //endregion
}
