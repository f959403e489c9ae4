/*
 * Loads the article list in two stages and publishes it as LiveData state. inHandler is given a
 * factory for an article-filtered SQL builder and loadItemsAsync as its callback. loadItems then
 * queries the repository with the resulting RawSql and lets outHandler apply currentModifiers to
 * the in-memory list. Each result posted to resultData is folded by scanMap into the previous
 * ArticleListViewState, starting from the default state.
 */
package pl.norririo.treespot.guideModel.article.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.article.Article
import pl.norririo.treespot.guideCommon.article.repository.ArticleRepository
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.list.ListItemModifierHandler
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.treespot.guideCommon.viewModel.SqlItemListViewModel

class ArticleListViewModel(private val repository: ArticleRepository) :
    SqlItemListViewModel<Article, ItemSqlBuilder>() {

    private val resultData = MutableLiveData<ArticleListViewResult>()
    private val mutableStateData = MediatorLiveData<ArticleListViewState>()

    val stateData: LiveData<ArticleListViewState> = mutableStateData

    private val outHandler = ListItemModifierHandler<Article>()
    /**
     * Both arguments are lambdas, so each call from the handler creates a fresh builder rather
     * than reusing one built at construction.
     */
    private val inHandler = SqlItemModifierHandler({createNewSqlBuilder()}, { loadItemsAsync(it) })


    override val defaultModifiers: List<ItemModifier> = listOf(ItemModifier.Sort.Weight(false))

    init {
        // Wired in init so that the mediator is already sourcing resultData before loadAll or a
        // database update can post a result.
        mutableStateData.scanMap(ArticleListViewState(), resultData, ::mapResultToViewState)
        launch {
            // Every database update reloads with currentModifiers rather than the defaults, which
            // keeps the user's current sort and filters.
            TreespotDatabaseManager.observeDatabaseUpdate.collect {
                loadWithModifiers(currentModifiers)
            }
        }
    }

    override fun createNewSqlBuilder() =
        ItemSqlBuilder().filterByType { FilterOption.EQ(it, CategoryType.ARTICLE) }.withSimple()

    fun loadAll() = executeOnce("loadAll"){
        loadWithModifiers(defaultModifiers)
    }

    override suspend fun executeLoadWithModifiers(modifiers: List<ItemModifier>) {
        inHandler.handle(modifiers)
    }

    override suspend fun loadItems(sql: RawSql) {
        val list = repository.getArticles(sql)
        // currentModifiers is read when the rows arrive, so if the modifiers changed after the SQL
        // was built, the in-memory pass uses the newer ones.
        val handled = outHandler.handle(currentModifiers, list)
        resultData.changeValue(ArticleListViewResult.ArticlesLoaded(handled))
    }

    private fun mapResultToViewState(lastState: ArticleListViewState, result: ArticleListViewResult) =
        result.toViewState(lastState)
}
