/*
 * Holds the immutable screen state for an article detail; every field defaults to null or false.
 */
package pl.norririo.treespot.guideModel.article.detail

import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.guideCommon.article.ArticleDetail

data class ArticleDetailViewState(
    val articleDetail: ArticleDetail? = null,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = false,
    val distanceFromUser: Distance? = null
)
