/*
 * Shows a centred progress bar while it looks up an article by the slug in its arguments. If no
 * article matches, the screen pops itself off the back stack. Otherwise it navigates to the
 * article detail with that article's id and removes itself along the way, so going back skips it.
 */
package pl.norririo.treespot.karkonosze.ui.info

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import org.koin.android.ext.android.inject
import pl.norririo.framework.guide.extensions.getSlug
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.guideCommon.article.repository.ArticleRepository
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.karkonosze.R

/**
 * A page of the app kept as an article, named by its slug (e.g. "app-info" for the About page):
 * finds the article and puts its detail screen in this one's place; closes when there is none.
 */
class SlugArticleFragment : Fragment() {

    private val articleRepository: ArticleRepository by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FrameLayout(requireContext()).apply { addView(ProgressBar(context), FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER)) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // launchWhenStarted holds this block while the view lifecycle is below STARTED, so the
        // lookup and navigation run only on a started screen.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // The query filters on item.slug equal to the argument. A missing slug makes the !!
            // throw.
            val sql = ItemSqlBuilder().withSimple().apply { filter(FilterOption.EQ("item.slug", requireArguments().getSlug()!!)) }.buildSql()
            // If several articles share the slug, only the first one returned is used.
            val article = articleRepository.getArticles(sql).firstOrNull()
            val navController = findNavController()
            // This is read before navigating and serves as the popUpTo target. Inclusive true
            // removes this screen itself from the back stack.
            val self = navController.currentDestination!!.id
            if (article == null) navController.popBackStack()
            else navController.navigate(
                R.id.feature_article_detail,
                Bundle().putItemId(article.id),
                NavOptions.Builder().setPopUpTo(self, true).build()
            )
        }
    }
}
