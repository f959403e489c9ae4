/*
 * Shows a searchable list of guide articles, with list state supplied by a view model shared
 * across the articles navigation graph. onViewCreated sets up the recycler view and its row
 * clicks. onViewStateRestored subscribes renderViewState to the view model's state, triggers
 * loadAll, wires the bottom app bar's search and navigation icon, and pads the list below the
 * system bars. Each emitted state replaces the list contents and toggles an empty-list
 * placeholder.
 */
package pl.norririo.treespot.karkonosze.ui.guide.article.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.setTopPadding
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonModel.SearchViewFacade
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.guideModel.article.list.ArticleListViewModel
import pl.norririo.treespot.guideModel.article.list.ArticleListViewState
import pl.norririo.treespot.guideUi.article.list.ArticleViewHolderManager
import pl.norririo.treespot.karkonosze.R
import pl.norririo.treespot.karkonosze.databinding.FragmentArticleListBinding

class ArticleListFragment : Fragment() {
    /**
     * Created on first access through the lazyFragment delegate, inflated with the fragment's own
     * layoutInflater and no parent container, so the inflater and container passed to onCreateView
     * go unused.
     */
    private val viewBinding: FragmentArticleListBinding by lazyFragment {
        FragmentArticleListBinding.inflate(layoutInflater)
    }

    // View model scoped to the articles navigation graph, created through Koin
    private val viewModel: ArticleListViewModel by createViewModelLazy(
            ArticleListViewModel::class,
            { findNavController().getViewModelStoreOwner(R.id.feature_articles).viewModelStore },
            { KoinViewModelFactory(null, null) }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding) {
            with(articleListRecyclerView) {
                initialize(
                        viewManager = ArticleViewHolderManager(),
                        layoutManager = LinearLayoutManager(requireContext()),
                )
                // The clicked article's id travels in the navigation bundle through putItemId, for
                // the detail feature to read.
                onRowClickedListener { article ->
                    findNavController().navigate(
                            R.id.action_navArticleListFragment_to_navArticleDetailFeature,
                            Bundle().putItemId(article.id)
                    )
                }
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The observer is tied to viewLifecycleOwner, and these steps repeat every time the view
        // state is restored, including a fresh loadAll call.
        viewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        viewModel.loadAll()
        prepareBottomAppBar()
        // Top padding is 8 dp plus the system window top inset; at 2x density with a 48 px status
        // bar that gives 16 + 48 = 64 px. The insets are returned unchanged rather than consumed.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            with(viewBinding) {
                articleListRecyclerView.setTopPadding(dip(8) + insets.systemWindowInsetTop)
            }
            insets
        }
    }

    private fun prepareBottomAppBar() {
        with(viewBinding) {
            // The cast throws if the menu item's action view is not an appcompat SearchView.
            val searchView = bottomAppBar.menu.findItem(R.id.app_bar_search).actionView as SearchView
            SearchViewFacade(
                    searchView = searchView,
                    queryCallback = { viewModel.onQuery(it) },
            ).prepareSearchView(-1, -1, -1)
            // The safe cast makes the navigation icon do nothing when the hosting context does not
            // implement DrawerMenuView.
            bottomAppBar.setNavigationOnClickListener { (context as? DrawerMenuView)?.openMenu() }
        }
    }

    private fun renderViewState(viewState: ArticleListViewState) {
        // The mutable copy is what the recycler view receives, and its size decides whether the
        // empty placeholder is shown.
        val items = viewState.article.toMutableList()
        viewBinding.articleListRecyclerView.submitList(items)
        if (items.isEmpty())
            viewBinding.articlesEmptyList.showView()
        else
            viewBinding.articlesEmptyList.hideView()
    }
}
