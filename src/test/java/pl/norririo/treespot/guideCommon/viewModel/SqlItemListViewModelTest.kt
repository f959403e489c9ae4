package pl.norririo.treespot.guideCommon.viewModel

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.article.Article
import pl.norririo.treespot.guideCommon.article.repository.ArticleRepository
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideModel.article.list.ArticleListViewModel

@RunWith(RobolectricTestRunner::class)
class SqlItemListViewModelTest {

    @Test
    fun aQueryReplacesTheNameFilterAndAnEmptyOneDropsIt() {
        val viewModel = ArticleListViewModel(object : ArticleRepository {
            override suspend fun getArticles(sql: RawSql) = emptyList<Article>()
        })
        viewModel.loadAll()

        viewModel.onQuery("Samotnia")
        viewModel.onQuery("Śnieżka")
        assertEquals(
            setOf(ItemModifier.Name("Śnieżka"), ItemModifier.Sort.Weight(false)),
            viewModel.currentModifiers.toSet()
        )

        viewModel.onQuery("")
        assertEquals(listOf(ItemModifier.Sort.Weight(false)), viewModel.currentModifiers)
    }
}
