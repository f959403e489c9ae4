/*
 * Shows a searchable, filterable list of trips and sends taps to the trip detail screen, the
 * filter screen, the map or the drawer menu. The view model belongs to the feature_trips
 * navigation graph, so the list state outlives this screen while other screens of that graph are
 * open. onViewCreated sets up the recycler view. onViewStateRestored then starts observing state,
 * starts a load and wires the filter, bottom bar and insets. renderViewState writes each emitted
 * state into the views. Expanding search hides the map button both directly and through the view
 * model, so later states keep it hidden.
 */
package pl.norririo.treespot.karkonosze.ui.guide.trip.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.guide.extensions.getCategoryIds
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.lists.recyclerView.ScrollToTopAfterSubmitDataObserver
import pl.norririo.library.mvvm.architecture.liveData.state.observeStateSkipNull
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonModel.SearchViewFacade
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.guideModel.trip.list.TripListViewModel
import pl.norririo.treespot.guideModel.trip.list.TripListViewState
import pl.norririo.treespot.guideUi.listFilter.ListFilterWidget
import pl.norririo.treespot.guideUi.trip.list.TripViewHolderManager
import pl.norririo.treespot.karkonosze.R
import pl.norririo.treespot.karkonosze.databinding.FragmentTripListBinding
import pl.norririo.treespot.treespotCommon.location.LocationCacheLoader

class TripListFragment : Fragment() {

    /**
     * The binding is inflated with the fragment's own layoutInflater, not the one passed to
     * onCreateView, and its root is what onCreateView returns.
     */
    private val viewBinding by lazyFragment {
        FragmentTripListBinding.inflate(layoutInflater)
    }

    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()
    /**
     * Read from the provider on every access instead of being stored, so it follows whatever the
     * parent activity's provider currently holds.
     */
    private val navigation: AppNavigation
        get() = appNavigationProvider.appNavigation

    // View model shared within the trips navigation graph, created by Koin
    private val tripListViewModel: TripListViewModel by createViewModelLazy(
        TripListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_trips).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The super result is ignored because the view always comes from the binding.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding.recyclerView) {
            initialize(TripViewHolderManager(), LinearLayoutManager(requireContext()))
            // The clicked trip's id goes into a fresh Bundle, which becomes the argument of the
            // navigation to the detail feature.
            onRowClickedListener { trip ->
                Bundle().putItemId(trip.id)
                    .let { bundle ->
                        findNavController().navigate(
                            R.id.action_navTripListFragment_to_trip_detail_feature,
                            bundle
                        )
                    }
            }
            // Uses a safe call, so if initialize leaves no adapter, no observer is registered.
            adapter?.registerAdapterDataObserver(ScrollToTopAfterSubmitDataObserver(this))
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs each time view state is restored, before observation and loading start.
        LocationCacheLoader.loadIfNotCached()
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed, and null states
        // never reach renderViewState.
        tripListViewModel.stateData.observeStateSkipNull(viewLifecycleOwner, ::renderViewState)
        // let is called without a safe call, so it also runs when arguments is null. Null
        // arguments or an empty id list both lead to loadAll, and a list such as [3, 7] leads to
        // loadByCategoryIds.
        arguments?.getCategoryIds()
            .let { categoryIds ->
                if (!categoryIds.isNullOrEmpty())
                    tripListViewModel.loadByCategoryIds(categoryIds)
                else tripListViewModel.loadAll()
            }
        viewBinding
            .filterView
            .filterView
            .setOnOpenFilterClick {
                findNavController().navigate(R.id.action_navTripListFragment_to_tripModifiersListFragment)
            }

        prepareBottomAppBar()

        // The widget reads selectedCategories and stops listening with the view lifecycle.
        ListFilterWidget(
            viewBinding.filterView.filterView,
            tripListViewModel.selectedCategories
        ).startListening(viewLifecycleOwner)

        viewBinding
            .root
            .apply {
                // Sets the root's top margin to the system window top inset, so an inset of 24 px
                // gives a 24 px margin. The insets are returned unconsumed for child views.
                setOnApplyWindowInsetsListener(object : View.OnApplyWindowInsetsListener {
                    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
                        with(viewBinding.root) {
                            // The cast throws if the parent supplies params that are not
                            // MarginLayoutParams. Assigning layoutParams again is what makes the
                            // new margin take effect through a layout request.
                            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams)
                                .apply { topMargin = insets.systemWindowInsetTop }
                        }
                        return insets
                    }
                })
            }
    }

    private fun prepareBottomAppBar() {

        val menu = viewBinding.bottomAppBar.menu
        val searchMenuItem = menu.findItem(R.id.app_bar_search)
        val searchView = searchMenuItem.actionView as SearchView

        // Every query from the search view is forwarded to the view model's onQuery.
        SearchViewFacade(searchView) { query -> tripListViewModel.onQuery(query) }
            .prepareSearchView(-1, -1, -1)

        viewBinding.openMap.setOnClickListener { startMap() }

        // If the context is not a DrawerMenuView, the safe cast gives null and the click does
        // nothing.
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }

        searchMenuItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem?): Boolean {
                // The button is hidden at once, and the view model is told as well so the next
                // rendered state does not show it again. Collapse reverses both steps, and
                // returning true lets the action view expand or collapse.
                viewBinding.openMap.hide()
                tripListViewModel.hideMapButton()
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem?): Boolean {
                tripListViewModel.showMapButton()
                viewBinding.openMap.show()
                return true
            }
        })
    }

    private fun startMap() {
        // The map opens with a policy that loads trips for the view model's current modifiers. It
        // animates to the trips with a 20 dp value converted to pixels and false as its second
        // argument.
        CumulativeMapLoadPolicy.Trip(
            tripListViewModel.currentModifiers
        )
            .let { loadPolicy ->
                CumulativeMapAnimatePolicy.ToTrips(
                    dip(20),
                    false
                )
                    .let { animatePolicy ->
                        CumulativeMapPolicy(animatePolicy, loadPolicy)
                    }
            }
            .also(navigation::openMap)
    }

    private fun renderViewState(viewState: TripListViewState) {
        // The trips are copied into a new list before submission, and an empty list shows the
        // emptyList view.
        viewState.trips
            .toMutableList()
            .let { list ->
                viewBinding.recyclerView.submitList(list)
                if (list.isEmpty()) viewBinding.emptyList.showView() else viewBinding.emptyList.hideView()
            }

        viewBinding.openMap.setVisibilityBoolean(viewState.showMapButton)
    }
}
