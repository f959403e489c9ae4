/*
 * Loads up to 20 article items from the database, sorted by the recommended flag and then by
 * weight, both descending, and publishes them through LiveData. The init block subscribes to
 * database update notifications and calls load again on each emission, so the list follows
 * database changes. load can also be called directly. Each run builds the SQL, queries the
 * repository inside a launched coroutine and posts the result.
 */
package pl.norririo.treespot.karkonosze.ui.home.widgets.recommendedArticles

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.mvvm.architecture.widgetModel.BaseWidgetModel
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.article.Article
import pl.norririo.treespot.guideCommon.article.repository.ArticleRepository

class RecommendedArticlesModel(
    lifecycleOwner: LifecycleOwner,
    private val articleRepository: ArticleRepository
) :
    BaseWidgetModel(lifecycleOwner) {

    /**
     * Kept private so only load writes it; observers read the read-only articlesLiveData view.
     */
    private val mutableArticlesLiveData = MutableLiveData<List<Article>>()
    val articlesLiveData: LiveData<List<Article>> = mutableArticlesLiveData

    init {
        launch {
            TreespotDatabaseManager.observeDatabaseUpdate
                .collect {
                    load()
                }
        }

    }

    fun load() {
        launch {
            val sql = ItemSqlBuilder()
                .filterByType { FilterOption.EQ(it, CategoryType.ARTICLE) }
                .withSimple()
                .sortByRecommended { SortOption.DESC(it) }
                .sortByWeight { SortOption.DESC(it) }
                .withLimitAndOffset(20)
                .buildSql()
            // postValue is safe from any thread; if several posts arrive before the main thread
            // handles them, observers get only the latest list.
            mutableArticlesLiveData.postValue(articleRepository.getArticles(sql))
        }
    }

}
