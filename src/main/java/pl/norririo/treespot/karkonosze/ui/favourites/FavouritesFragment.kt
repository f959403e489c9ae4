/*
 * Shows the user's favourite places, events and trips as three swipeable lists, one per tab, with
 * an empty view, a progress view and a tutorial tip. Selecting a tab asks FavouritesViewModel to
 * load that type. The view model's stateData is rendered by renderViewState, which picks which
 * list, the empty view or the progress view is shown, and whether the map button appears. Swiping
 * a row left removes it through the view model, and tapping a row navigates to its detail screen
 * with the ItemId in a Bundle. onViewCreated builds the tabs and lists before it starts observing
 * state, so every rendered state has views to fill.
 */
package pl.norririo.treespot.karkonosze.ui.favourites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.library.view_utils_library.showView
import pl.norririo.library.view_utils_library.toast
import pl.norririo.library.view_utils_library.views.tabLayout.addOnSelectedListener
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.componentEvent.list.recyclerView.EventViewHolderManager
import pl.norririo.treespot.componentFavourites.model.FavouritesSettings
import pl.norririo.treespot.componentFavourites.model.FavouritesViewModel
import pl.norririo.treespot.componentFavourites.model.viewData.FavouritesListViewState
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideUi.place.list.recyclerView.PlaceViewHolderManager
import pl.norririo.treespot.guideUi.trip.list.TripViewHolderManager
import pl.norririo.treespot.karkonosze.R
import pl.norririo.treespot.karkonosze.databinding.FragmentFavouritesBinding

class FavouritesFragment : Fragment() {

    /**
     * Inflated from the fragment's own layoutInflater; onCreateView returns its root instead of
     * inflating into the container.
     */
    private val viewBinding by lazyFragment { FragmentFavouritesBinding.inflate(layoutInflater) }

    // Scoped to the favourites navigation graph, created through Koin
    private val viewModel: FavouritesViewModel by createViewModelLazy(
        FavouritesViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_favourites).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()
    /**
     * A getter rather than a stored value, so each call reads appNavigationProvider.appNavigation
     * again.
     */
    private val navigation: AppNavigation get() = appNavigationProvider.appNavigation

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tab listener is attached only after every tab is added, so adding the tabs starts no
        // load; the first data comes from loadInitial in prepareViewModel.
        initializeTabs()
        initializeLists()
        prepareViewModel()
        setTutorialView()
        initializeClicks()
        prepareBottomAppBar()
        // Sets the collapsing toolbar's top margin to the top system window inset so it sits below
        // the status bar, then returns the insets unchanged.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            val params = viewBinding.toolbarCollapsing.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = insets.systemWindowInsetTop
            viewBinding.toolbarCollapsing.layoutParams = params
            insets
        }
    }

    private fun prepareBottomAppBar() {
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }
    }

    private fun initializeTabs() {
        // Tabs are added in the order of FavouritesSettings.types, so a tab's position is its
        // index in that list; the pair's first element is not used.
        FavouritesSettings.types.map { it to viewBinding.tabLayout.newTab().setText(it.titleRes) }
            .forEach { viewBinding.tabLayout.addTab(it.second) }

        viewBinding.tabLayout.addOnSelectedListener {
            // A null tab falls back to position 0, the first entry of FavouritesSettings.types.
            val type = FavouritesSettings.types[it?.position ?: 0]
            startLoading(type)
        }
    }

    private fun prepareViewModel() {
        viewModel.loadInitial()
        // Bound to viewLifecycleOwner, so rendering stops when the view is destroyed; null states
        // are skipped.
        viewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
    }

    private fun initializeClicks() {
        viewBinding.tipLayout.closeButton.onClick {
            // The flag is saved before setTutorialView runs, so that call now reads it as seen and
            // hides the tip.
            ApplicationPreferences().wasTutorialSeen = true
            setTutorialView()
        }
        viewBinding.mapIcon.onClick {
            // Opens the cumulative map with favourite trips, events and places all loaded at once;
            // the first animation argument is 20 dp converted to pixels by dip.
            navigation.openMap(
                CumulativeMapPolicy(
                    CumulativeMapAnimatePolicy.ToPlaces(
                        dip(20), 10.0, false
                    ), listOf(
                        CumulativeMapLoadPolicy.Trip(ItemModifier.Favourites),
                        CumulativeMapLoadPolicy.Events(ItemModifier.Favourites),
                        CumulativeMapLoadPolicy.Places(ItemModifier.Favourites)
                    )
                )
            )
        }
    }

    /**
     * The when covers every FavouriteType, so each tab maps to exactly one loader in the view
     * model.
     */
    fun startLoading(favouriteType: FavouritesSettings.FavouriteType) {
        when (favouriteType) {
            FavouritesSettings.FavouriteType.PLACE -> viewModel.loadPlaces()
            FavouritesSettings.FavouriteType.EVENT -> viewModel.loadEvents()
            FavouritesSettings.FavouriteType.TRIP -> viewModel.loadTrips()
        }
    }

    private fun initializeLists() {
        viewBinding.favouritesPlaceList.apply {
            initialize(PlaceViewHolderManager(), LinearLayoutManager(requireContext()))
            onRowClickedListener { startPlaceDetail(it.id) }
            // Only a left swipe removes a favourite. The toast appears at once, and the list
            // changes only when the view model sends a new state.
            touchCallback(
                swipeDirs = ItemTouchHelper.LEFT, swipeListener = {
                    this@FavouritesFragment.toast(R.string.removed_from_favorites)
                    viewModel.removePlace(it.item)
                })
        }
        viewBinding.favouritesEventList.apply {
            initialize(EventViewHolderManager(), LinearLayoutManager(requireContext()))
            onRowClickedListener { startEventDetail(it.id) }
            touchCallback(
                swipeDirs = ItemTouchHelper.LEFT, swipeListener = {
                    this@FavouritesFragment.toast(R.string.removed_from_favorites)
                    viewModel.removeEvent(it.item)
                })
        }
        viewBinding.favouritesTripList.apply {
            initialize(TripViewHolderManager(), LinearLayoutManager(requireContext()))
            onRowClickedListener { startTripDetail(it.id) }
            touchCallback(
                swipeDirs = ItemTouchHelper.LEFT, swipeListener = {
                    this@FavouritesFragment.toast(R.string.removed_from_favorites)
                    viewModel.removeTrip(it.item)
                })
        }
    }

    private fun renderViewState(viewState: FavouritesListViewState) {
        // The first true flag wins, so empty beats success and success beats loading. For example,
        // a state with both showEmpty and showSuccess set shows only the empty view. With no flag
        // set, the current views stay as they are.
        when {
            viewState.showEmpty -> renderEmpty(viewState.type)
            viewState.showSuccess -> {
                renderSuccess(viewState)
            }

            viewState.showLoading -> renderLoading()
        }
        // Map icon visibility is set on its own for every state, whichever branch ran above.
        if (viewState.showButtonMap) {
            viewBinding.mapIcon.showView()
        } else {
            viewBinding.mapIcon.hideView()
        }
    }

    private fun renderLoading() {
        viewBinding.favouritesProgress.showView()
        viewBinding.favouritesPlaceList.hideView()
        viewBinding.favouritesEventList.hideView()
        viewBinding.favouritesTripList.hideView()
        viewBinding.favEmptyMessage.hideView()
        viewBinding.favEmptyImage.hideView()
    }

    private fun renderEmpty(type: FavouritesSettings.FavouriteType) {
        viewBinding.favouritesProgress.hideView()
        viewBinding.favouritesPlaceList.hideView()
        viewBinding.favouritesTripList.hideView()
        viewBinding.favouritesEventList.hideView()
        // The empty text depends on the type, so each tab gets its own message.
        viewBinding.favEmptyMessage.text = type.getEmptyMessage(requireContext())
        viewBinding.favEmptyMessage.showView()
        viewBinding.favEmptyImage.showView()
    }

    private fun renderSuccess(viewState: FavouritesListViewState) {
        // Selects the tab that matches the state's type, so a result such as the one from
        // loadInitial also updates the tab strip.
        moveTab(viewState.type)
        showList(viewState.type)
        // All three lists get fresh mutable copies on every success, including the two that stay
        // hidden.
        viewBinding.favouritesPlaceList.submitList(viewState.places.toMutableList())
        viewBinding.favouritesEventList.submitList(viewState.events.toMutableList())
        viewBinding.favouritesTripList.submitList(viewState.trips.toMutableList())
        viewBinding.favouritesProgress.hideView()
        viewBinding.favEmptyMessage.hideView()
        viewBinding.favEmptyImage.hideView()
    }

    /**
     * Exactly one of the three lists is visible after this runs; the progress and empty views are
     * handled by the caller.
     */
    private fun showList(type: FavouritesSettings.FavouriteType) {
        when (type) {
            FavouritesSettings.FavouriteType.TRIP -> {
                viewBinding.favouritesPlaceList.hideView()
                viewBinding.favouritesEventList.hideView()
                viewBinding.favouritesTripList.showView()
            }

            FavouritesSettings.FavouriteType.PLACE -> {
                viewBinding.favouritesPlaceList.showView()
                viewBinding.favouritesEventList.hideView()
                viewBinding.favouritesTripList.hideView()
            }

            FavouritesSettings.FavouriteType.EVENT -> {
                viewBinding.favouritesPlaceList.hideView()
                viewBinding.favouritesEventList.showView()
                viewBinding.favouritesTripList.hideView()
            }
        }
    }

    private fun moveTab(type: FavouritesSettings.FavouriteType) {
        // These fixed positions assume FavouritesSettings.types lists PLACE, EVENT, TRIP in that
        // order, as built by initializeTabs. Reordering the types without changing these makes
        // moveTab select the wrong tab.
        val index = when (type) {
            FavouritesSettings.FavouriteType.TRIP -> 2
            FavouritesSettings.FavouriteType.PLACE -> 0
            FavouritesSettings.FavouriteType.EVENT -> 1
        }
        viewBinding.tabLayout.apply {
            selectTab(getTabAt(index))
        }
    }


    private fun setTutorialView() {
        // Reads a new ApplicationPreferences each time, so a change saved by the close button is
        // seen on the next call.
        val show = !ApplicationPreferences().wasTutorialSeen
        viewBinding.tipLayout.root.setVisibilityBoolean(show)
    }

    /**
     * The ItemId travels in the Bundle through putItemId; the destination is fixed by the
     * navigation action id.
     */
    private fun startTripDetail(itemId: ItemId) {
        findNavController().navigate(
            R.id.action_favouritesFragment_to_tripDetailFeature, Bundle().putItemId(itemId)
        )
    }

    /**
     * Same pattern as startTripDetail, using the place detail action.
     */
    private fun startPlaceDetail(itemId: ItemId) {
        findNavController().navigate(
            R.id.action_favouritesFragment_to_placeDetailFeature, Bundle().putItemId(itemId)
        )
    }

    /**
     * Same pattern, using the event detail action; called from the event list's row click.
     */
    private fun startEventDetail(itemId: ItemId) {
        findNavController().navigate(
            R.id.action_favouritesFragment_to_eventDetailFeature, Bundle().putItemId(itemId)
        )
    }
}
