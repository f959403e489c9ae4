/*
 * Shows a searchable, filterable list of places. Fragment arguments decide whether the list loads
 * by several category ids, by one category id or loads everything. The view model is shared across
 * the places navigation graph and sends PlaceListViewState objects, which renderViewState turns
 * into list rows, the empty-list view and map button visibility. The bottom app bar search sends
 * queries to the view model, and expanding or collapsing the search toggles the map button both
 * directly and through the view model. A row tap opens place detail, and the floating button opens
 * a cumulative map built from the view model's current modifiers.
 */
package pl.norririo.treespot.karkonosze.ui.guide.place.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.guide.extensions.getCategoryId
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
import pl.norririo.treespot.guideModel.place.list.PlaceListViewModel
import pl.norririo.treespot.guideModel.place.list.PlaceListViewState
import pl.norririo.treespot.guideUi.listFilter.ListFilterWidget
import pl.norririo.treespot.guideUi.place.list.recyclerView.PlaceViewHolderManager
import pl.norririo.treespot.karkonosze.R
import pl.norririo.treespot.karkonosze.databinding.FragmentPlaceListBinding
import pl.norririo.treespot.treespotCommon.location.LocationCacheLoader

class PlaceListFragment : Fragment() {
    /**
     * The binding is inflated lazily from the fragment's own layoutInflater, and onCreateView
     * returns its root.
     */
    private val viewBinding by lazyFragment { FragmentPlaceListBinding.inflate(layoutInflater) }
    /**
     * The provider comes from the hosting activity, and the navigation getter reads it again on
     * each access.
     */
    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()
    private val navigation: AppNavigation
        get() = appNavigationProvider.appNavigation

    // View model scoped to the places navigation graph, created through Koin
    private val placeListViewModel: PlaceListViewModel by createViewModelLazy(
        PlaceListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_places).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Super is called, but its result is ignored in favour of the binding root.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.recyclerView.apply {
            initialize(
                viewHolderManager = PlaceViewHolderManager(),
                layoutManager = LinearLayoutManager(requireContext())
            )
            // The clicked place's id is put into a new Bundle as the argument for the detail
            // destination.
            onRowClickedListener { place ->
                findNavController().navigate(
                    R.id.action_navPlaceListFragment_to_place_detail_feature,
                    Bundle().putItemId(place.id)
                )
            }
            // The observer is registered only if initialize left an adapter on the recycler view;
            // with a null adapter the call is skipped.
            adapter?.registerAdapterDataObserver(ScrollToTopAfterSubmitDataObserver(this))
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The location load starts only when nothing is cached yet.
        LocationCacheLoader.loadIfNotCached()
        // Observing with viewLifecycleOwner ties the subscription to the current view, so each
        // recreated view subscribes again. Null states are skipped before renderViewState runs.
        placeListViewModel.stateData.observeStateSkipNull(
            viewLifecycleOwner,
            ::renderViewState
        )
        val categoryId = arguments?.getCategoryId()
        val categoryIds = arguments?.getCategoryIds()
        // A non-empty id list wins over a single id, and a single id of 0 counts as no category.
        // For example, ids [3, 5] with id 7 load [3, 5]; an empty list with id 0 loads all; null
        // arguments also load all.
        when {
            !categoryIds.isNullOrEmpty() -> {
                placeListViewModel.loadByCategoryIds(categoryIds)
            }
            categoryId != null && categoryId != 0 -> placeListViewModel.loadByCategoryId(
                categoryId
            )
            else -> placeListViewModel.loadAll()
        }

        viewBinding.filterView.filterView.setOnOpenFilterClick {
            findNavController().navigate(R.id.action_navPlaceListFragment_to_placeModifiersListFragment)
        }

        viewBinding.apply {
            prepareBottomAppBar()
            // The widget binds the view model's selected categories to the filter view for as long
            // as the view lifecycle lasts.
            ListFilterWidget(
                viewBinding.filterView.filterView,
                placeListViewModel.selectedCategories
            ).startListening(viewLifecycleOwner)

            // The root's top margin is set to the system window top inset, and the insets are
            // returned unchanged rather than consumed.
            viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
                root.apply {
                    updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        topMargin = insets.systemWindowInsetTop
                    }
                }

                insets
            }
        }
    }

    private fun prepareBottomAppBar() {
        // The cast throws if the search item's action view is not an appcompat SearchView.
        val menuItem = viewBinding.bottomAppBar.menu.findItem(R.id.app_bar_search)
        SearchViewFacade(menuItem.actionView as SearchView) {
            placeListViewModel.onQuery(it)
        }.prepareSearchView(-1, -1, -1)

        viewBinding.fab.setOnClickListener { startMap() }
        // The drawer opens only when the context implements DrawerMenuView; otherwise the tap does
        // nothing.
        viewBinding.bottomAppBar.setNavigationOnClickListener { (context as? DrawerMenuView)?.openMenu() }

        // Returning true from both callbacks lets the search view expand and collapse. Each change
        // also sends the map button's visibility to the view model.
        menuItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                viewBinding.fab.hide()
                placeListViewModel.hideMapButton()
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                viewBinding.fab.show()
                placeListViewModel.showMapButton()
                return true
            }
        })
    }

    private fun startMap() {
        // dip(20) converts 20 dp to pixels for the animate policy. The load policy takes the view
        // model's current modifiers, read at the moment of the tap.
        val cumulativeMapPolicy = CumulativeMapPolicy(
            animatePolicy = CumulativeMapAnimatePolicy.ToPlaces(dip(20), 15.0, false),
            CumulativeMapLoadPolicy.Places(
                placeListViewModel.currentModifiers
            )
        )
        navigation.openMap(cumulativeMapPolicy)
    }

    private fun renderViewState(viewState: PlaceListViewState) {
        // The places are copied into a new mutable list before being submitted.
        val items = viewState.places.toMutableList()
        viewBinding.recyclerView.submitList(items)
        if (items.isEmpty()) {
            viewBinding.emptyList.showView()
        } else {
            viewBinding.emptyList.hideView()
        }
        // The map button follows the state's flag on every render.
        viewBinding.fab.setVisibilityBoolean(viewState.showMapButton)
    }
}
