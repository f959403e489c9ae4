/*
 * Binds a home-screen view to RecommendedArticlesModel and RecommendedArticlesPort. The init block
 * sets up the article list as a horizontal carousel that snaps to the start edge. It also sends
 * row clicks and the see-more button to the port. Nothing is displayed until startListening is
 * called with a lifecycle owner. From then on, each non-null article list from the model replaces
 * the list contents and sets the visibility of the whole widget view.
 */
package pl.norririo.treespot.karkonosze.ui.home.widgets.recommendedArticles

import android.view.Gravity
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.google.android.material.button.MaterialButton
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.guideCommon.article.list.ArticleList
import pl.norririo.treespot.guideModel.article.recommended.RecommendedArticlesPort
import pl.norririo.treespot.guideUi.article.list.ThumbnailArticleViewHolderManager
import pl.norririo.treespot.karkonosze.R
import pl.norririo.treespot.treespotCommon.language.NamedItemCallback

class RecommendedArticlesWidget(
    val view: View,
    private val recommendedArticlesModel: RecommendedArticlesModel,
    private val recommendedArticlesPort: RecommendedArticlesPort
) {

    init {
        // The false flag keeps the horizontal order unreversed. GravitySnapHelper(Gravity.START)
        // settles scrolling so an item aligns with the start edge.
        view.findViewById<ArticleList>(R.id.recommended_articles_list)
            .initialize(
                ThumbnailArticleViewHolderManager(),
                LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false),
                GravitySnapHelper(Gravity.START),
                NamedItemCallback()
            )
        // Only the clicked article's id is passed to the port.
        view.findViewById<ArticleList>(R.id.recommended_articles_list).onRowClickedListener { recommendedArticlesPort.startArticleDetail(it.id) }
        view.findViewById<MaterialButton>(R.id.recommended_article_list_see_more_button).onClick { recommendedArticlesPort.openArticles() }
    }

    fun startListening(lifecycleOwner: LifecycleOwner) {
        recommendedArticlesModel.articlesLiveData.observeSkipNull(lifecycleOwner) { articles ->
            view.findViewById<ArticleList>(R.id.recommended_articles_list).submitList(articles.toMutableList())
            // An empty result hides the whole widget, the see-more button included; for example, a
            // query returning zero articles removes this section from the home screen until a
            // later non-empty list shows it again.
            if (articles.isNotEmpty()) {
                view.showView()
            } else {
                view.hideView()
            }
        }
    }
}
