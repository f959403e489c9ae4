/*
 * Maps a loaded article list into list state, replacing item with the articles, setting the
 * success flag and clearing the error and loading flags.
 */
package pl.norririo.treespot.guideModel.article.list

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.guideCommon.article.Article

sealed class ArticleListViewResult : ViewResult<ArticleListViewState> {

    class ArticlesLoaded(val articles: List<Article>) : ArticleListViewResult() {
        override fun toViewState(lastState: ArticleListViewState): ArticleListViewState =
            lastState.copy(showSuccess = true, showError = false, showLoading = false, item = articles)
    }
}
