/*
 * Shows events in a recycler list whose rows open event details, and lets the user narrow them by
 * search text and a category filter screen. In onViewCreated the list is initialised first, then
 * the view model is observed and a load is started, then the bottom bar search and the filter
 * widget are wired. Both view models are kept in the store of the feature_events navigation graph,
 * so other destinations in that graph that ask for the same types get the same instances. Each
 * state replaces the list contents, and an AllEventsLoaded effect passes the full event set to the
 * calendar view model.
 */
package pl.norririo.treespot.karkonosze.ui.guide.event.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.guide.extensions.getCategoryIds
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.treespot.commonModel.SearchViewFacade
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.componentEvent.calendar.EventCalendarViewModel
import pl.norririo.treespot.componentEvent.list.EventListViewModel
import pl.norririo.treespot.componentEvent.list.recyclerView.EventViewHolderManager
import pl.norririo.treespot.componentEvent.list.viewData.EventsViewEffect
import pl.norririo.treespot.componentEvent.list.viewData.EventsViewState
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.guideUi.listFilter.ListFilterWidget
import pl.norririo.treespot.karkonosze.R
import pl.norririo.treespot.karkonosze.databinding.FragmentEventsBinding

class EventListFragment : Fragment() {

    private val viewBinding by lazyFragment {
        FragmentEventsBinding.inflate(
            layoutInflater,
        )
    }
    /**
     * Kept in the feature_events graph's view model store rather than the fragment's own, so it
     * lives as long as that graph's back stack entry.
     */
    private val viewModel: EventListViewModel by createViewModelLazy(
        EventListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_events).viewModelStore },
        { KoinViewModelFactory(null, null) },
    )
    private val calendarViewModel: EventCalendarViewModel by createViewModelLazy(
        EventCalendarViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_events).viewModelStore },
        { KoinViewModelFactory(null, null) },
    )
    /**
     * navigation reads appNavigation through this delegate on every access instead of keeping a
     * copy.
     */
    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()

    private val navigation: AppNavigation
        get() = appNavigationProvider.appNavigation

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The superclass result is ignored; the binding's root is always the view returned.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupViewModel()
        prepareBottomAppBar()
        // The widget reads the view model's selectedCategories and listens only while the view
        // lifecycle is active.
        val widget = ListFilterWidget(viewBinding.filterView.filterView, viewModel.selectedCategories)
        widget.startListening(viewLifecycleOwner)
        viewBinding.filterView.filterView.setOnOpenFilterClick {
            openFilterScreen()
        }

        // The top margin follows the system window top inset, and the same insets object is
        // returned so it is passed on.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.systemWindowInsetTop
            }
            insets
        }
        // The calendar button leads to the same filter screen as the filter widget's open action.
        viewBinding.openCalendar.onClick { openFilterScreen() }
    }

    private fun openFilterScreen() {
        findNavController().navigate(R.id.action_navEventListFragment_to_eventModifiersListFragment)
    }

    private fun prepareBottomAppBar() {
        val searchView = viewBinding.bottomAppBar.menu.findItem(R.id.app_bar_search).actionView as SearchView
        // Every query from the search view goes to viewModel.onQuery.
        SearchViewFacade(searchView) { viewModel.onQuery(it) }.prepareSearchView(-1, -1, -1)
        // The drawer opens only when the context implements DrawerMenuView; otherwise the tap does
        // nothing.
        viewBinding.bottomAppBar.setNavigationOnClickListener { (context as? DrawerMenuView)?.openMenu() }
    }

    private fun setupViewModel() {
        viewModel.effectData.observeEvent(viewLifecycleOwner) {
            resolveViewEffect(it)
        }
        viewModel.stateData.observeSkipNull(viewLifecycleOwner) {
            resolveViewState(it)
        }
        val categoryIds = arguments?.getCategoryIds()
        // Missing or empty ids load every event; ids such as [3, 7] load only those categories.
        if (categoryIds.isNullOrEmpty()) {
            viewModel.loadAll()
        } else {
            viewModel.loadByCategoryIds(categoryIds)
        }
    }

    private fun setupRecyclerView() {
        with(viewBinding) {
            eventsEventList.initialize(EventViewHolderManager(), LinearLayoutManager(requireContext()))
            eventsEventList.onRowClickedListener {
                // The clicked row's id selects which event detail is opened.
                navigation.openEventDetail(it.id)
            }
        }
    }

    private fun resolveViewState(viewState: EventsViewState) {
        // A new list instance is submitted on each state, even when the events are unchanged.
        val eventsToShow = viewState.eventsToShow.toMutableList()
        val isEmpty = eventsToShow.isEmpty()
        viewBinding.eventsEventList.submitList(eventsToShow)
        // Exactly one of the empty message and the list is shown: for zero events only emptyList
        // is visible.
        viewBinding.emptyList.setVisibilityBoolean(isEmpty)
        viewBinding.eventsEventList.setVisibilityBoolean(!isEmpty)
    }

    private fun resolveViewEffect(viewEffect: EventsViewEffect) {
        when (viewEffect) {
            is EventsViewEffect.AllEventsLoaded -> calendarViewModel.setEvents(viewEffect.allEvents)
        }
    }
}
