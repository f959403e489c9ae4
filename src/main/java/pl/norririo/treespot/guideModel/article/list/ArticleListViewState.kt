package pl.norririo.treespot.guideModel.article.list

import pl.norririo.treespot.guideCommon.article.Article

data class ArticleListViewState(
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = false,
    val item: List<Article> = emptyList(),
) {
    /** The articles, under the name the list screen reads. */
    val article: List<Article> get() = item
}
