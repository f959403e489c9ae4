/*
 * Maps each row of a query built by the caller to an Article, so that query must select the id,
 * name, category_id and picture_id columns that ItemRow.toArticle reads.
 */
package pl.norririo.treespot.guideRepository.article

import pl.norririo.framework.core_database.loader.CoroutineSimpleLoader
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.article.Article
import pl.norririo.treespot.guideCommon.article.repository.ArticleRepository
import pl.norririo.treespot.guideRepository.item.items

class SqlArticleRepository(private val loader: CoroutineSimpleLoader) : ArticleRepository {
    override suspend fun getArticles(sql: RawSql): List<Article> = loader.load(sql).items { toArticle() }
}
