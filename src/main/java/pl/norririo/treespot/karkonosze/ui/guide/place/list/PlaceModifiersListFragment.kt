/*
 * Shows a filter and sort screen for the place list and sends the chosen modifiers back to it.
 * PlaceModifiersViewModel supplies view states, which are drawn as a checkable category tree plus
 * one checkable text per supported sort option. Both view models come from the places graph's
 * store, so this screen and the list share one PlaceListViewModel. Confirming gathers the checked
 * category and sort, passes them to that shared list model, and pops back to the list. The
 * snapshot and defaults overrides answer the base ModifiersFragment from those same two models.
 */
package pl.norririo.treespot.karkonosze.ui.guide.place.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.createViewModelLazy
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
import pl.norririo.treespot.guideModel.place.list.PlaceListViewModel
import pl.norririo.treespot.guideModel.place.modifier.PlaceModifiersViewModel
import pl.norririo.treespot.karkonosze.R
import pl.norririo.treespot.karkonosze.databinding.FragmentPlaceModifiersBinding
import pl.norririo.treespot.karkonosze.ui.guide.base.ModifiersFragment

class PlaceModifiersListFragment : ModifiersFragment() {

    private val viewBinding: FragmentPlaceModifiersBinding by lazyFragment {
        FragmentPlaceModifiersBinding.inflate(layoutInflater)
    }

    // Both view models are scoped to the places navigation graph
    private val placeModifiersViewModel: PlaceModifiersViewModel by createViewModelLazy(
        PlaceModifiersViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_places).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    /**
     * Sharing this instance lets the screen read the list's current and default modifiers and
     * write new ones straight back.
     */
    private val placeListViewModel: PlaceListViewModel by createViewModelLazy(
        PlaceListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_places).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base class's view is discarded; the screen always shows its own binding root.
        super.onCreateView(inflater, container, savedInstanceState)

        return viewBinding.root
    }

    override fun loadForModifiers(modifiersToLoad: List<ItemModifier>) {
        placeModifiersViewModel.loadForModifiers(modifiersToLoad)
    }

    override fun getSnapshot(): List<ItemModifier> {
        // The snapshot is kept in the graph-scoped view model, not the fragment, so it outlives
        // this fragment's view.
        return placeModifiersViewModel.snapshot
    }

    override fun saveSnapshot(snapshot: List<ItemModifier>) {
        placeModifiersViewModel.snapshot = snapshot
    }

    override fun getDefaults(): List<ItemModifier> {
        // Defaults are the modifiers the list has applied now, not its default set.
        return placeListViewModel.currentModifiers
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // The observer is bound to the view lifecycle, so each new view registers it again.
        placeModifiersViewModel.viewStateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)


        viewBinding.categoriesLayout.initialize(CheckableCategoryHierarchyViewHolderManager(layoutInflater))

        viewBinding.modifiersConfirm.onClick {
            val appliedModifiers = gatherModifiers()
            // The list model is loaded before popping, so the list already holds the new modifiers
            // when it comes back into view.
            placeListViewModel.loadWithModifiers(appliedModifiers)
            findNavController().popBackStack()
        }

        viewBinding.placeModifiersClearButton.onClick {
            // Clearing uses the list's default modifiers, unlike getDefaults, which returns the
            // ones currently applied.
            placeModifiersViewModel.clearModifiers(placeListViewModel.defaultModifiers)
        }

        viewBinding.apply {
            root.setOnApplyWindowInsetsListener { _, insets ->
                val params = (placeModifiersClearButton.layoutParams as ViewGroup.MarginLayoutParams)
                // Moves the clear button down by the top system inset so it sits below the status
                // bar. Reassigning layoutParams applies the new margin, and the insets are
                // returned unchanged.
                params.topMargin = insets.systemWindowInsetTop
                placeModifiersClearButton.layoutParams = params
                insets
            }
        }
    }

    override fun gatherModifiers(): ArrayList<ItemModifier> {
        // The result always starts with one Category modifier, even when nothing is selected, and
        // holds at most one sort after it. For example, two ticked categories and a checked name
        // sort give [Category(those two), Sort.Name]. With no sort checked, the tag is null and
        // only the Category is added.
        return arrayListOf<ItemModifier>().apply {
            add(
                ItemModifier.Category(
                    viewBinding.categoriesLayout.gatherSelected()
                )
            )

            viewBinding.placeModifiersSortLayout.checked?.tag.let {
                if (it is ItemModifier) {
                    add(it)
                }
            }

        }
    }

    private fun renderViewState(viewState: ModifierViewState) {
        // Sort views are removed first so that repeated states do not stack duplicates. The
        // category tree is redrawn by renderCategories instead.
        viewBinding.placeModifiersSortLayout.removeAllViews()
        viewState.modifiers.forEach {
            when (it) {
                is ModifierViewRepresentation.Simple -> renderSimpleView(it)
                is ModifierViewRepresentation.Category -> renderCategoryView(it)
                else -> Unit
            }
        }
        // The confirm button appears only once a state has been rendered.
        viewBinding.modifiersConfirm.showView()
    }

    private fun renderCategoryView(categoryView: ModifierViewRepresentation.Category) {
        viewBinding.categoriesLayout.renderCategories(
            CategoryHierarchyViewParent.from(categoryView.categoryHierarchy, categoryView.selectedCategories)
        )
        // Every level is expanded so that nested categories are visible without taps.
        viewBinding.categoriesLayout.expandAll()
    }

    private fun renderSimpleView(simpleView: ModifierViewRepresentation.Simple) {
        when (val modifier = simpleView.itemModifier) {
            is ItemModifier.Sort -> renderSortView(simpleView, modifier)
            else -> Unit
        }
    }

    private fun renderSortView(sortView: ModifierViewRepresentation.Simple, itemModifier: ItemModifier.Sort) {
        // Only these four sort kinds get a view; any other Sort is skipped.
        when (itemModifier) {
            is ItemModifier.Sort.Name -> addSortView(sortView)
            is ItemModifier.Sort.StartDate -> addSortView(sortView)
            is ItemModifier.Sort.UserLocation -> addSortView(sortView)
            is ItemModifier.Sort.Weight -> addSortView(sortView)
            else -> Unit
        }
    }

    private fun addSortView(sortView: ModifierViewRepresentation.Simple) {
        viewBinding.placeModifiersSortLayout.addView(CheckableText(
            ContextThemeWrapper(requireContext(), R.style.DefaultSingleChoiceCheckableText), null
        ).apply {
            // The modifier stored in the tag is what gatherModifiers reads back from the checked
            // view. isApplied restores the earlier choice.
            setText(sortView.nameResource)
            isChecked = sortView.isApplied
            tag = sortView.itemModifier
        })

    }

}
