/*
 * Checks how the article list view model turns search queries into item modifiers and which result
 * it shows when searches overlap.
 */
package pl.norririo.treespot.guideCommon.viewModel

import android.os.Looper
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.article.Article
import pl.norririo.treespot.guideCommon.article.repository.ArticleRepository
import pl.norririo.treespot.guideCommon.item.ItemId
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

        // The second query must replace the first name filter, not add to it, and the weight sort
        // set by loadAll stays.
        viewModel.onQuery("Samotnia")
        viewModel.onQuery("Śnieżka")
        assertEquals(
            setOf(ItemModifier.Name("Śnieżka"), ItemModifier.Sort.Weight(false)),
            viewModel.currentModifiers.toSet()
        )

        viewModel.onQuery("")
        // An empty query removes the name filter entirely.
        assertEquals(listOf(ItemModifier.Sort.Weight(false)), viewModel.currentModifiers)
    }

    @Test
    fun aSlowEarlierSearchDoesNotReplaceTheListOfTheLatestOne() {
        // The articles get ids 0 and 1 from their index.
        val articles = listOf("Samotnia", "Śnieżka").mapIndexed { i, name -> Article(ItemId(i), name, 1, 0) }
        val firstSearch = CompletableDeferred<Unit>()
        val viewModel = ArticleListViewModel(object : ArticleRepository {
            override suspend fun getArticles(sql: RawSql): List<Article> {
                if ("%Samotnia%" in sql.args) firstSearch.await()
                // The repository holds the "Samotnia" search until firstSearch is completed. A
                // query with no "%" pattern returns every article; otherwise it returns only
                // articles whose name pattern is among the arguments.
                return articles.filter { article -> sql.args.none { it.startsWith("%") } || "%${article.name}%" in sql.args }
            }
        })
        // Observing keeps stateData active, so loads are delivered.
        viewModel.stateData.observe(viewModel) {}
        viewModel.onQuery("Samotnia")
        viewModel.onQuery("Śnieżka")
        val shown = { viewModel.stateData.value?.item?.map { it.name } }
        // Waits until the later "Śnieżka" search has shown a list while the first is still held.
        repeat(100) { if (shown() == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        firstSearch.complete(Unit)
        // Releases the first search and idles for a while, so its late result has time to arrive;
        // it must not replace the list of the latest query.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

        assertEquals(listOf("Śnieżka"), shown())
    }
}
