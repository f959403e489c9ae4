/*
 * Lets the user pick trip filters and a sort order, then applies them to the trip list. Two view
 * models scoped to the trips navigation graph carry the state. TripModifiersViewModel holds the
 * editable snapshot and publishes view states, and TripListViewModel supplies current and default
 * modifiers and receives the final choice. Each view state rebuilds the sort options, creates the
 * distance and duration pickers and renders the category tree. On confirm the widgets and layouts
 * are read back into modifiers and the screen pops itself.
 */
package pl.norririo.treespot.karkonosze.ui.guide.trip.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonUi.checkableText.CheckableText
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.componentCategories.viewHolder.checkable.CheckableCategoryHierarchyViewHolderManager
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideModel.modifier.ModifierViewState
import pl.norririo.treespot.guideModel.trip.list.TripListViewModel
import pl.norririo.treespot.guideModel.trip.modifier.TripModifiersViewModel
import pl.norririo.treespot.guideUi.trip.tripDistancePicker.TripDistancePickerWidget
import pl.norririo.treespot.guideUi.trip.tripDurationPicker.TripDurationPickerWidget
import pl.norririo.treespot.karkonosze.R
import pl.norririo.treespot.karkonosze.databinding.FragmentTripModifiersBinding
import pl.norririo.treespot.karkonosze.ui.guide.base.ModifiersFragment

class TripModifiersListFragment : ModifiersFragment() {

    private val viewBinding: FragmentTripModifiersBinding by lazyFragment {
        FragmentTripModifiersBinding.inflate(layoutInflater)
    }

    /**
     * Assigned only in renderTripDistanceView. Because it is lateinit, reading it before a view
     * state with a TripDistance entry has been rendered throws.
     */
    private lateinit var distancePickerWidget: TripDistancePickerWidget

    private lateinit var durationPickerWidget: TripDurationPickerWidget

    // View models are scoped to the trips navigation graph and created by Koin
    private val tripViewModel: TripListViewModel by createViewModelLazy(
        TripListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_trips).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    /**
     * Uses the same graph-level store as tripViewModel, so the snapshot outlives this fragment's
     * view and is shared with the trip list screen.
     */
    private val tripModifiersViewModel: TripModifiersViewModel by createViewModelLazy(
        TripModifiersViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_trips).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view returned by the base class is discarded, and the binding root becomes the
        // fragment's view.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun loadForModifiers(modifiersToLoad: List<ItemModifier>) {
        tripModifiersViewModel.loadForModifiers(modifiersToLoad)
    }

    /**
     * The snapshot is kept in the graph-scoped view model, so it survives recreation of this
     * fragment.
     */
    override fun getSnapshot(): List<ItemModifier> {
        return tripModifiersViewModel.snapshot
    }

    override fun saveSnapshot(snapshot: List<ItemModifier>) {
        tripModifiersViewModel.snapshot = snapshot
    }

    /**
     * Defaults are the list's current modifiers, not tripViewModel.defaultModifiers, which only
     * the clear button uses.
     */
    override fun getDefaults(): List<ItemModifier> {
        return tripViewModel.currentModifiers
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, and
        // null states are never rendered.
        tripModifiersViewModel.viewStateData.observeSkipNull(viewLifecycleOwner) { modifierViewState ->
            renderViewState(modifierViewState)
        }
        // This runs before any state is rendered, because LiveData only delivers once the view
        // lifecycle reaches STARTED, after this callback.
        viewBinding.tripCategoriesLayout.initialize(CheckableCategoryHierarchyViewHolderManager(layoutInflater))
        viewBinding.tripModifiersConfirm.onClick {
            // The list view model gets the gathered modifiers before the back stack is popped, so
            // the list reloads with them.
            tripViewModel.loadWithModifiers(gatherModifiers())
            findNavController().popBackStack()
        }
        viewBinding.tripModifiersClearButton.onClick {
            // Resets the editable state to the list's defaults, and the view state that follows
            // re-renders every control.
            tripModifiersViewModel.clearModifiers(tripViewModel.defaultModifiers)
        }

        // Push the clear button below the status bar
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            val tripModifiersClearButton = viewBinding.tripModifiersClearButton
            val params = tripModifiersClearButton.layoutParams as ViewGroup.MarginLayoutParams
            // The margin equals the top inset, so a 24 px status bar gives a 24 px margin. The
            // insets are returned unchanged.
            params.topMargin = insets.systemWindowInsetTop
            tripModifiersClearButton.layoutParams = params
            insets
        }
    }

    override fun gatherModifiers(): ArrayList<ItemModifier> {
        val finalModifiers = arrayListOf<ItemModifier>()
        // The safe cast gives null when no sort option is checked, and then no Sort modifier is
        // added.
        val selectedSort =
            viewBinding.tripModifiersSortLayout.getChecked()?.tag as? ItemModifier
        val selectedCategories = viewBinding.tripCategoriesLayout.gatherSelected()

        // Pickers left at their default add nothing. For example, if only the duration changed and
        // a sort is checked, the result is [duration, Category(selected), sort]. A Category entry
        // is always added, even with no categories selected.
        if (!distancePickerWidget.isDefault()) finalModifiers.add(distancePickerWidget.getItemModifier())
        if (!durationPickerWidget.isDefault()) finalModifiers.add(durationPickerWidget.getItemModifier())

        finalModifiers.add(ItemModifier.Category(selectedCategories))
        selectedSort?.let { finalModifiers.add(it) }

        return finalModifiers
    }

    private fun renderViewState(modifierViewState: ModifierViewState) {
        // Sort options are rebuilt from scratch on every view state, so they are not duplicated.
        viewBinding.tripModifiersSortLayout.removeAllViews()

        // Representations of any other type are ignored.
        modifierViewState.modifiers.forEach { tripModifierViewRepresentation ->
            when (tripModifierViewRepresentation) {
                is ModifierViewRepresentation.Simple -> renderSimpleView(tripModifierViewRepresentation)
                is ModifierViewRepresentation.Category -> renderCategoryView(
                    tripModifierViewRepresentation
                )
                is ModifierViewRepresentation.TripDistance -> renderTripDistanceView(
                    tripModifierViewRepresentation
                )
                is ModifierViewRepresentation.TripDuration -> renderTripDurationView(
                    tripModifierViewRepresentation
                )
                else -> {}
            }
        }
        viewBinding.tripModifiersConfirm.showView()
    }

    private fun renderTripDistanceView(distance: ModifierViewRepresentation.TripDistance) {
        // A new widget replaces the previous one on every view state that contains a distance
        // entry.
        distancePickerWidget = TripDistancePickerWidget(
            viewBinding.tripRangePicker,
            viewBinding.tripRangePickerLabel,
            distance
        )
    }

    private fun renderTripDurationView(duration: ModifierViewRepresentation.TripDuration) {
        durationPickerWidget = TripDurationPickerWidget(
            viewBinding.tripDurationPicker,
            viewBinding.tripDurationPickerLabel,
            duration
        )
    }

    private fun renderCategoryView(categoryView: ModifierViewRepresentation.Category) {
        viewBinding.tripModifiersCategoriesLabel.showView()
        // Category rendering runs in a coroutine bound to the view lifecycle, so it is cancelled
        // when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewBinding.tripCategoriesLayout.renderCategories(
                CategoryHierarchyViewParent.from(
                    categoryView.categoryHierarchy,
                    categoryView.selectedCategories
                )
            )
        }
    }

    private fun renderSimpleView(simpleView: ModifierViewRepresentation.Simple) {
        // Only Sort modifiers are shown among the simple views, and other simple modifiers are
        // skipped.
        if (simpleView.itemModifier is ItemModifier.Sort) {
            renderSortView(simpleView)
        }
    }

    private fun renderSortView(sortView: ModifierViewRepresentation.Simple) {
        sortView.addSortView()
    }

    private fun ModifierViewRepresentation.Simple.addSortView() {
        // The tag carries the modifier itself, so gatherModifiers can read the checked option
        // straight back. The initial check state mirrors isApplied.
        CheckableText(
            ContextThemeWrapper(requireContext(), R.style.DefaultSingleChoiceCheckableText),
            null
        ).apply {
            setText(nameResource)
            setChecked(isApplied)
            tag = itemModifier
            viewBinding.tripModifiersSortLayout.addView(this)
        }
    }
}
