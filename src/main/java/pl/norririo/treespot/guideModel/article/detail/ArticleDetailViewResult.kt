/*
 * Turns each outcome of loading an article detail into a new ArticleDetailViewState by copying the
 * previous state and setting exactly one of the success, loading and error flags. Fields that a
 * copy does not name, such as distanceFromUser, carry over unchanged from the last state.
 */
package pl.norririo.treespot.guideModel.article.detail

import com.github.alvezo.coroutineLocation.provider.getLastCachedLocation
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.guideCommon.article.ArticleDetail

sealed class ArticleDetailViewResult : ViewResult<ArticleDetailViewState> {

    class OnArticleLoaded(val articleDetail: ArticleDetail) : ArticleDetailViewResult() {
        override fun toViewState(lastState: ArticleDetailViewState): ArticleDetailViewState {
            getLastCachedLocation()
            // Replaces the article and raises only the success flag, so a view bound to these
            // flags shows content, spinner or error one at a time.
            return lastState.copy(
                articleDetail = articleDetail,
                showSuccess = true,
                showLoading = false,
                showError = false
            )
        }
    }

    object LoadingStarted : ArticleDetailViewResult() {
        /**
         * Only the flags are reset, so an articleDetail loaded earlier stays in the state while
         * showLoading is true.
         */
        override fun toViewState(lastState: ArticleDetailViewState): ArticleDetailViewState =
            lastState.copy(
                showSuccess = false,
                showLoading = true,
                showError = false
            )
    }

    class ErrorOccurred(val requestFailure: Throwable) :
        ArticleDetailViewResult() {
        override fun toViewState(lastState: ArticleDetailViewState): ArticleDetailViewState =
            lastState.copy(
                showSuccess = false,
                showLoading = false,
                showError = true
            )
    }
}
