/*
 * A place-category filter screen over the cumulative map. It shares two view models with its
 * activity: one holds the filter's own snapshot and view state, and the other is the map, whose
 * place modifiers are the defaults. The base fragment drives loading, snapshots and defaults
 * through the overrides here. This class renders the category tree from the view state and, on
 * confirm, hands the gathered selection to the map and pops back.
 */
package pl.norririo.treespot.componentMap.modifiers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import org.koin.android.viewmodel.ext.android.sharedViewModel
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.componentCategories.viewHolder.checkable.CheckableCategoryHierarchyViewHolderManager
import pl.norririo.treespot.componentMap.cumulative.map.CumulativeMapViewModel
import pl.norririo.treespot.componentMap.databinding.FragmentMapModifiersBinding
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideModel.map.MapModifiersViewModel
import pl.norririo.treespot.guideModel.modifier.ModifierViewState
import pl.norririo.treespot.karkonosze.ui.guide.base.ModifiersFragment

/** The map's place filter: the place categories to show; Apply reloads the map's places. */
class MapModifiersFragment : ModifiersFragment() {

    /**
     * Inflated lazily on first access. onCreateView returns its root, so the views exist before
     * onViewStateRestored wires them.
     */
    private val viewBinding: FragmentMapModifiersBinding by lazyFragment {
        FragmentMapModifiersBinding.inflate(layoutInflater)
    }

    /**
     * Both view models come from Koin's shared scope, so the map screen and this filter use the
     * same instances.
     */
    private val mapModifiersViewModel: MapModifiersViewModel by sharedViewModel()
    private val mapViewModel: CumulativeMapViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view returned by the base class is ignored; only its setup runs.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun loadForModifiers(modifiersToLoad: List<ItemModifier>) = mapModifiersViewModel.loadForModifiers(modifiersToLoad)

    override fun getSnapshot(): List<ItemModifier> = mapModifiersViewModel.snapshot

    /**
     * The snapshot is kept in the shared view model, so it outlives this fragment's view.
     */
    override fun saveSnapshot(snapshot: List<ItemModifier>) {
        mapModifiersViewModel.snapshot = snapshot
    }

    /** The modifiers the map's places are shown with. */
    override fun getDefaults(): List<ItemModifier> = mapViewModel.poiModifiers

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        mapModifiersViewModel.viewStateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        // LiveData delivers to the view lifecycle owner only once it is started, which happens
        // after this method. The layout is therefore initialized before the first render, even
        // though observation is registered first.
        viewBinding.categoriesLayout.initialize(CheckableCategoryHierarchyViewHolderManager(layoutInflater))

        // Confirm passes the gathered categories to the map, which reloads its places, and then
        // leaves the filter.
        viewBinding.modifiersConfirm.onClick {
            mapViewModel.loadPois(gatherModifiers())
            findNavController().popBackStack()
        }
        // The map's defaults: no category, so every place
        viewBinding.placeModifiersClearButton.onClick { mapModifiersViewModel.clearModifiers(emptyList()) }
    }

    /**
     * Always a single Category modifier holding whatever is checked in the tree.
     */
    override fun gatherModifiers(): List<ItemModifier> = listOf(ItemModifier.Category(viewBinding.categoriesLayout.gatherSelected()))

    private fun renderViewState(viewState: ModifierViewState) {
        // Only category representations are drawn. If there are several, each one redraws the same
        // layout and the last one wins.
        viewState.modifiers.filterIsInstance<ModifierViewRepresentation.Category>().forEach {
            viewBinding.categoriesLayout.renderCategories(CategoryHierarchyViewParent.from(it.categoryHierarchy, it.selectedCategories))
            viewBinding.categoriesLayout.expandAll()
        }
        // The confirm button appears once any state arrives, even one with no categories.
        viewBinding.modifiersConfirm.showView()
    }
}
