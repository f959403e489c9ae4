package pl.norririo.treespot.guideModel.article.recommended

import pl.norririo.treespot.guideCommon.item.ItemId

/** Where the recommended articles lead: one article, or the whole list. */
interface RecommendedArticlesPort {
    fun startArticleDetail(id: ItemId)
    fun openArticles()
}
