/*
 * Loads the articles a raw SQL query selects, suspending while it does.
 */
package pl.norririo.treespot.guideCommon.article.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.article.Article

interface ArticleRepository {
    suspend fun getArticles(sql: RawSql): List<Article>
}
