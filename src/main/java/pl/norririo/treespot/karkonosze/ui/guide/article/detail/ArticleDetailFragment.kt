/*
 * Shows one guide article: it reads the article id from the fragment arguments, asks a view model
 * scoped to the article navigation graph to load it, and renders each state that view model
 * publishes. A success state fills in the title, the HTML description and a photo pager hosted as
 * a child fragment, and tapping the pager opens a full gallery. A window insets listener installs
 * an app bar offset listener that moves the title down by the status bar inset as the header
 * collapses. loadArticle is called before the state observer is attached.
 */
package pl.norririo.treespot.karkonosze.ui.guide.article.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.AppBarLayout
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.photopager.PagerBuilder
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.article.ArticleDetail
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.filterNoRole
import pl.norririo.treespot.guideModel.article.detail.ArticleDetailViewModel
import pl.norririo.treespot.guideModel.article.detail.ArticleDetailViewState
import pl.norririo.treespot.karkonosze.R
import pl.norririo.treespot.karkonosze.databinding.FragmentArticleDetailBinding
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.gallery.GalleryScreen
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

class ArticleDetailFragment : Fragment() {

    /**
     * The binding is inflated with the fragment's own layoutInflater, and onCreateView returns its
     * root, so the view comes from this binding and not from the inflater passed in.
     */
    private val viewBinding by lazyFragment { FragmentArticleDetailBinding.inflate(layoutInflater) }
    /**
     * Holds the offset listener that is currently attached, so the next insets pass can detach it.
     */
    private var offsetListener: AppBarLayout.OnOffsetChangedListener? = null

    // View model scoped to the article detail navigation graph
    private val viewModel: ArticleDetailViewModel by createViewModelLazy(
        ArticleDetailViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_article_detail).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    /**
     * The result of super is discarded, and the binding's root becomes the fragment's view.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = super.onCreateView(inflater, container, savedInstanceState).run { viewBinding.root }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws a NullPointerException if the arguments or the item id are missing, so this
        // screen must be opened with an item id in its arguments.
        val articleId = arguments?.getItemId()!!

        setupViewModel(articleId)

        // The navigation icon opens the drawer only when the host context implements
        // DrawerMenuView; otherwise a tap does nothing.
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }

        viewBinding.root.setOnApplyWindowInsetsListener { _, windowInsets ->
            // The listener of an earlier insets pass is removed, so one listener reads the newest
            // insets.
            offsetListener?.let { viewBinding.articleDetailAppBarLayout.removeOnOffsetChangedListener(it) }
            // collapseProgress is 0 while expanded and reaches 1 once the bar has scrolled up by
            // its height minus the title's height. For example, a height of 400, a title of 100
            // and an offset of -150 give 150/300 = 0.5, so a 60 px inset yields a 30 px top
            // margin.
            viewBinding.articleDetailAppBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val collapseProgress =
                    verticalOffset.toDouble() / (appBarLayout.measuredHeight - viewBinding.name.measuredHeight) * -1
                viewBinding.name.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = (collapseProgress * windowInsets.systemWindowInsetTop).toInt()
                }
            }.also { offsetListener = it })

            windowInsets
        }
    }

    private fun setupViewModel(id: ItemId) {
        viewModel.loadArticle(id)

        // The observer is bound to the view lifecycle, so rendering follows the view's lifetime
        // rather than the fragment's.
        viewModel.stateData.observeSkipNull(viewLifecycleOwner, this::renderViewState)
    }

    private fun renderViewState(viewState: ArticleDetailViewState) {
        viewState.articleDetail.let { articleDetail ->
            when {
                // Success is checked first and needs a non-null article; a success state with no
                // article falls through to the error and loading checks, and a state matching none
                // of them leaves the screen unchanged.
                viewState.showSuccess && articleDetail != null -> renderSuccess(articleDetail)
                viewState.showError -> renderError()
                viewState.showLoading -> renderLoading()
            }
        }
    }

    private fun renderLoading() {
        viewBinding.progress.showView()
    }

    /**
     * The error state only hides the spinner and shows no message.
     */
    private fun renderError() {
        viewBinding.progress.hideView()
    }

    private fun renderSuccess(articleDetail: ArticleDetail) {
        viewBinding.progress.hideView()

        viewBinding.name.text = articleDetail.name
        articleDetail.description.loadToTextView(viewBinding.description)

        renderMultimedia(articleDetail.multimedia)
    }

    private fun renderMultimedia(multimedia: List<ItemMultimedia>) {
        // Keeps only scaled images that have no role, and takes each in medium size together with
        // its description for the gallery.
        renderImages(
            multimedia.filterNoRole().filterIsInstance<ItemMultimedia.ScaledPhoto.Image>()
                .map { image -> image.getWithDescription(ImageSize.MEDIUM) })
    }

    private fun renderImages(images: List<PhotoWithDescription>) {
        // The pager shows a placeholder drawable and auto-scrolls every 5000 ms.
        val imagesPager = PagerBuilder()
            .setPlaceholder(R.drawable.no_photo)
            .setScrollable(scrollable = true, slideIntervalInMilliseconds = 5000L)
            .build()

        imagesPager.load(images.map(PhotoWithDescription::photo))

        // Replace rather than add means each success render swaps in a fresh pager instead of
        // stacking pagers in the container.
        childFragmentManager.beginTransaction()
            .replace(viewBinding.articlePhotoPagerContainer.id, imagesPager)
            .commit()

        // The pager received only the photos, but the gallery gets the full list with
        // descriptions.
        imagesPager.setOnItemClick { startGallery(images) }
    }

    private fun startGallery(images: List<PhotoWithDescription>) {
        GalleryScreen(images).show(requireContext())
    }
}
