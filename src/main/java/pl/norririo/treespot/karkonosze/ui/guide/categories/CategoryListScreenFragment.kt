/*
 * Shows a hierarchy of categories of one type and navigates to a place, event or trip list
 * filtered by the chosen categories. When the view is created, setupNormalList loads the
 * categories from a view model shared across the categories navigation graph, renders them and
 * then wires the "all" button with the ids of the rendered entries. A click on a single entry
 * sends a one-id list instead. Both click paths end in openList, which picks the navigation action
 * from the category type.
 */
package pl.norririo.treespot.karkonosze.ui.guide.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.guide.extensions.getCategoryId
import pl.norririo.framework.guide.extensions.putCategoryIds
import pl.norririo.library.android_utils_library.fragment.FragmentExtractorArgumentDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.componentCategories.screen.CategoryListViewModel
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.componentCategories.viewHolder.noncheckable.CategoryHierarchyViewHolderManager
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.coretreespotbridge.extensions.getCategoryType
import pl.norririo.treespot.guideCommon.category.checkable.CheckableCategoryParent
import pl.norririo.treespot.karkonosze.R
import pl.norririo.treespot.karkonosze.databinding.FragmentCategoryListBinding

class CategoryListScreenFragment: Fragment() {

    /**
     * Built lazily from the fragment's own layoutInflater rather than the one passed to
     * onCreateView; its root is the view this fragment returns.
     */
    private val viewBinding by lazyFragment { FragmentCategoryListBinding.inflate(layoutInflater) }

    // View model scoped to the categories navigation graph
    private val viewModel: CategoryListViewModel by createViewModelLazy(
        CategoryListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_categories).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    private val categoryType by FragmentExtractorArgumentDelegate<CategoryType> { it.getCategoryType() }

    private val categoryId by FragmentExtractorArgumentDelegate<Int> { it.getCategoryId() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view returned by super is ignored, and the binding root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupNormalList()
        // The drawer opens only when the hosting context implements DrawerMenuView; otherwise the
        // click does nothing.
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }
        // Pushes the root below the top system window inset and returns the insets unchanged.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.systemWindowInsetTop
            }
            insets
        }
    }

    private fun setupNormalList() {
        viewBinding.categoryListHierarchySingleNoncheckable.initialize(
            CategoryHierarchyViewHolderManager(
                layoutInflater
            )
        )
        // For category 80 its child categories are listed as top-level entries
        if (categoryId == 80) {
            // launchWhenStarted ties loading to the view lifecycle, so the work runs only while
            // the view is at least STARTED.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                // Takes the first group whose parent id is 80 and turns each of its children into
                // its own top-level entry with no active or checked ids, e.g. children 81 and 82
                // become two entries. If no such group exists, nothing is rendered and the "all"
                // button is never wired.
                viewModel.getCategories(categoryType)
                    .firstOrNull { it.parentCategory.id == 80 }?.let {
                        it.parentCategory.childCategories.map { child ->
                            CategoryHierarchyViewParent(
                                CheckableCategoryParent(
                                    parentCategory = child,
                                    activeSublistCategoryIds = emptyList(),
                                    checkedCategoryIds = emptyList()
                                )
                            )
                        }
                    }?.let {
                        viewBinding.categoryListHierarchySingleNoncheckable.renderCategories(it)
                        prepareClicks(it)
                    }

            }
        } else {
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                viewModel.getSingleCategoryCategories(categoryType = categoryType)
                    .also {
                        viewBinding.categoryListHierarchySingleNoncheckable.renderCategories(it)
                        // Passing the rendered list means the "all" button sends exactly the ids
                        // of what is on screen.
                        prepareClicks(it)
                    }
            }
        }
        // The item listener is registered straight away, before any data arrives; for example,
        // clicking entry 81 opens the list with the ids [81].
        viewBinding.categoryListHierarchySingleNoncheckable.addOnClickListener {
            openList(
                bundle = Bundle().apply {
                    putCategoryIds(listOf(it.id))
                }
            )
        }
    }


    fun openList(bundle: Bundle) {
        // Only PLACE, EVENT and TRIP have a destination; any other type makes this call do
        // nothing.
        when (categoryType) {
            CategoryType.PLACE -> {
                findNavController()
                    .navigate(
                        R.id.action_navCategoryListFragment_to_placeListFragment,
                        bundle
                    )
            }
            CategoryType.EVENT -> {
                findNavController()
                    .navigate(
                        R.id.action_navCategoryListFragment_to_eventListFragment,
                        bundle
                    )
            }
            CategoryType.TRIP -> {
                findNavController()
                    .navigate(
                        R.id.action_navCategoryListFragment_to_tripListFragment,
                        bundle
                    )
            }
            else -> Unit
        }
    }

    private fun prepareClicks(categoryHierarchyViewParents: List<CategoryHierarchyViewParent>) {
        // This is set only after the categories load. For entries 81 and 82, the bundle carries
        // [81, 82], the top-level ids only, without their children.
        viewBinding.allCategoryButton.onClick {
            val navigationArgs = Bundle()
            navigationArgs.putCategoryIds(categoryHierarchyViewParents.map { it.parentCategory.id })

            openList(navigationArgs)
        }
    }
}
