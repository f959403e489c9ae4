/*
 * Loads one article detail through the repository and exposes a view state folded from load
 * results. scanMap combines each result written to resultData with the last state through
 * mapResultToViewState, starting from a default ArticleDetailViewState. loadArticle goes through
 * executeOnce under a fixed tag, while each database update signal reloads whatever article id the
 * current state holds.
 */
package pl.norririo.treespot.guideModel.article.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.guideCommon.article.repository.ArticleDetailRepository
import pl.norririo.treespot.guideCommon.item.ItemId

class ArticleDetailViewModel(
    private val repository: ArticleDetailRepository,
) : BaseCoroutineViewModel() {
    private val functionBlock = LoggingFunctionBlock()
    private val resultData = MutableLiveData<ArticleDetailViewResult>()
    private val mutableStateData = MediatorLiveData<ArticleDetailViewState>().apply {
        scanMap(ArticleDetailViewState(), resultData, this@ArticleDetailViewModel::mapResultToViewState)
    }

    val stateData: LiveData<ArticleDetailViewState> = mutableStateData

    init {
        launch {
            TreespotDatabaseManager.observeDatabaseUpdate.collect {
                reloadArticle()
            }
        }
    }

    private fun mapResultToViewState(lastState: ArticleDetailViewState, result: ArticleDetailViewResult): ArticleDetailViewState =
        result.toViewState(lastState)

    fun loadArticle(itemId: ItemId) {
        functionBlock.executeOnce("loadArticle") { load(itemId) }
    }

    private fun load(itemId: ItemId) {
        // This is set synchronously before launching, so the loading result reaches the state
        // before any loaded or error result.
        resultData.value = ArticleDetailViewResult.LoadingStarted
        launch {
            try {
                val detail = repository.getArticleDetail(itemId)
                resultData.changeValue(ArticleDetailViewResult.OnArticleLoaded(detail))
            } catch (e: Throwable) {
                resultData.changeValue(ArticleDetailViewResult.ErrorOccurred(RequestFailure(e)))
            }
        }
    }

    private fun reloadArticle() {
        // Does nothing until the state holds an article id; it calls load directly, bypassing
        // executeOnce, so each update reloads.
        mutableStateData.value?.articleDetail?.article?.id?.let { load(it) }
    }

}
