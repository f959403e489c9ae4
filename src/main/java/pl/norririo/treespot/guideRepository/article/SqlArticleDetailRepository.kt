/*
 * Loads one article's detail in two steps. First, an item query filtered to the article type and
 * the given id supplies the article and its description. Then a second call fetches the item's
 * multimedia from ItemMultimediaRepository.
 */
package pl.norririo.treespot.guideRepository.article

import pl.norririo.framework.core_database.loader.CoroutineSimpleLoader
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.treespot.guideCommon.article.ArticleDetail
import pl.norririo.treespot.guideCommon.article.repository.ArticleDetailRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository
import pl.norririo.treespot.guideRepository.item.items

class SqlArticleDetailRepository(
    private val loader: CoroutineSimpleLoader,
    private val itemMultimediaRepository: ItemMultimediaRepository,
) : ArticleDetailRepository {
    /** Throws NoSuchElementException when there is no article with this id. */
    override suspend fun getArticleDetail(itemId: ItemId): ArticleDetail {
        val sql = ItemSqlBuilder().filterByType { article() }.withSimple().withDescription().filterByIds(listOf(itemId.rawValue)).buildSql()
        // Both values are read inside items while the cursor is still open, and items closes the
        // cursor afterwards. The multimedia lookup only starts once a row has been found.
        val (article, description) = loader.load(sql).items { toArticle() to description }.first()
        return ArticleDetail(article, description, itemMultimediaRepository.getMultimedia(itemId))
    }
}
