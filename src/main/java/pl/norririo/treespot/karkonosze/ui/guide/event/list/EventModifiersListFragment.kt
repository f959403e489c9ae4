/*
 * Lets the user pick category filters and a sort order for events, then hands the result to the
 * event list. Three view models share the events navigation graph's store: the modifiers model
 * emits view state that is drawn as sort options and a category tree, the list model supplies
 * defaults and receives confirmed modifiers, and the calendar model contributes a date modifier.
 * Observers and click handlers are wired in onViewStateRestored, once the view exists. On confirm,
 * gatherModifiers reads the checked widgets back into a modifier list.
 */
package pl.norririo.treespot.karkonosze.ui.guide.event.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonUi.checkableText.CheckableText
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.componentCategories.viewHolder.checkable.CheckableCategoryHierarchyViewHolderManager
import pl.norririo.treespot.componentEvent.calendar.EventCalendarPort
import pl.norririo.treespot.componentEvent.calendar.EventCalendarViewModel
import pl.norririo.treespot.componentEvent.list.EventListViewModel
import pl.norririo.treespot.componentEvent.modifier.EventModifiersViewModel
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideModel.modifier.ModifierViewState
import pl.norririo.treespot.karkonosze.R
import pl.norririo.treespot.karkonosze.databinding.FragmentEventModifiersBinding
import pl.norririo.treespot.karkonosze.ui.guide.base.ModifiersFragment

class EventModifiersListFragment: ModifiersFragment(), EventCalendarPort {

    /**
     * Inflated on first access with the fragment's own layoutInflater, not the inflater passed to
     * onCreateView.
     */
    private val viewBinding: FragmentEventModifiersBinding by lazyFragment { FragmentEventModifiersBinding.inflate(layoutInflater) }

    // View models are scoped to the events navigation graph and created through Koin
    override val calendarViewModel: EventCalendarViewModel by createViewModelLazy(
        EventCalendarViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_events).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )
    /**
     * Uses the same graph-scoped store as calendarViewModel, so other screens in that graph asking
     * for this class get the same instance.
     */
    private val eventModifiersViewModel: EventModifiersViewModel by createViewModelLazy(
        EventModifiersViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_events).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )
    private val eventListViewModel: EventListViewModel by createViewModelLazy(
        EventListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_events).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class's returned view is ignored; the binding root is what gets displayed.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun loadForModifiers(modifiersToLoad: List<ItemModifier>) {
        eventModifiersViewModel.loadForModifiers(modifiersToLoad)
    }

    override fun getSnapshot(): List<ItemModifier> = eventModifiersViewModel.getSnapshot()

    override fun saveSnapshot(snapshot: List<ItemModifier>) {
        eventModifiersViewModel.setSnapshot(snapshot)
    }

    /**
     * Defaults are the modifiers the list currently applies, not
     * eventListViewModel.defaultModifiers, which the clear button uses.
     */
    override fun getDefaults(): List<ItemModifier> = eventListViewModel.currentModifiers

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // re-added on recreation.
        eventModifiersViewModel.viewStateData.observeSkipNull(
            viewLifecycleOwner,
            ::renderViewState
        )
        // Must run before renderCategories. The view lifecycle is not yet started here, so the
        // first state reaches renderViewState only after this line.
        viewBinding.categoriesLayout.initialize(CheckableCategoryHierarchyViewHolderManager(layoutInflater))
        viewBinding.modifiersConfirm.onClick {
            // The list reloads before this screen is popped, so it shows the new modifiers on
            // return.
            eventListViewModel.loadWithModifiers(modifiers = gatherModifiers())
            findNavController().popBackStack()
        }
        viewBinding.eventModifiersClearButton.onClick {
            calendarViewModel.clearCalendar()
            // Resets to the list's defaultModifiers, which can differ from the currentModifiers
            // returned by getDefaults.
            eventModifiersViewModel.clearModifiers(defaultModifiers = eventListViewModel.defaultModifiers)
        }
        // Pushes the clear button below the status bar. The insets are returned unconsumed, so
        // child views still receive them.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.eventModifiersClearButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.systemWindowInsetTop
            }
            insets
        }
    }

    /**
     * Order is the calendar modifier if set, then categories, then sort if one is checked.
     * Example: no date, two categories ticked, sort by name checked gives [Category([a, b]),
     * Sort.Name]. The category modifier is always added, even when nothing is selected.
     */
    override fun gatherModifiers(): List<ItemModifier> {
        val modifiers = mutableListOf<ItemModifier>()
        // The tag was set in addSortView. If nothing is checked, or the tag is not an
        // ItemModifier, this is null and no sort is added.
        val sortModifier = viewBinding.eventModifiersSortLayout.getChecked()?.tag as? ItemModifier
        val selectedCategories = viewBinding.categoriesLayout.gatherSelected()
        calendarViewModel.modifier?.let(modifiers::add)
        modifiers.add(ItemModifier.Category(selectedCategories))
        if (sortModifier != null) {
            modifiers.add(sortModifier)
        }
        return modifiers
    }

    private fun renderViewState(modifierViewState: ModifierViewState) {
        // Sort options are rebuilt on every state, so repeated emissions do not duplicate them.
        viewBinding.eventModifiersSortLayout.removeAllViews()
        modifierViewState.modifiers.forEach { modifierView ->
            when(modifierView) {
                is ModifierViewRepresentation.Category -> renderCategoryView(modifierView)
                is ModifierViewRepresentation.Simple -> renderSimpleView(modifierView)
            }
        }
        // The confirm button appears only once a state has been rendered.
        viewBinding.modifiersConfirm.showView()
    }

    private fun renderCategoryView(categoryView: ModifierViewRepresentation.Category) {
        val categories = CategoryHierarchyViewParent.from(
            hierarchy = categoryView.categoryHierarchy,
            applied = categoryView.selectedCategories
        )
        viewBinding.categoriesLayout.renderCategories(categories)
        viewBinding.categoriesLayout.expandAll()
    }

    private fun renderSimpleView(simpleView: ModifierViewRepresentation.Simple) {
        val modifier = simpleView.itemModifier
        // Simple representations that are not sorts draw nothing here.
        if (modifier is ItemModifier.Sort) {
            renderSortView(simpleView, modifier)
        }
    }

    private fun renderSortView(simpleView: ModifierViewRepresentation.Simple, modifier: ItemModifier.Sort) {
        // Each sort subtype renders the same way; the exhaustive when fails to compile if a new
        // subtype is added.
        when(modifier) {
            is ItemModifier.Sort.Name -> addSortView(simpleView)
            is ItemModifier.Sort.StartDate -> addSortView(simpleView)
            is ItemModifier.Sort.UserLocation -> addSortView(simpleView)
            is ItemModifier.Sort.Weight -> addSortView(simpleView)
            is ItemModifier.Sort.EventsByMinDays -> addSortView(simpleView)
        }
    }

    private fun addSortView(simpleView: ModifierViewRepresentation.Simple) {
        viewBinding.eventModifiersSortLayout.addView(
            CheckableText(ContextThemeWrapper(requireContext(), R.style.DefaultSingleChoiceCheckableText), null).apply {
                setText(simpleView.nameResource)
                isChecked = simpleView.isApplied
                tag = simpleView.itemModifier
            }
        )
    }
}
