/*
 * Holds home screen state: a search on/off flag and four recommendation sub-models, each built
 * with this view model and its repository. load starts all four loads inside the language function
 * block under one key, and getResult runs text queries through the search engine.
 */
package pl.norririo.treespot.karkonosze.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.treespot.guideCommon.article.repository.ArticleRepository
import pl.norririo.treespot.guideCommon.event.repository.EventRepository
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.karkonosze.ui.home.widgets.recommendedArticles.RecommendedArticlesModel
import pl.norririo.treespot.karkonosze.ui.home.widgets.recommendedEvents.RecommendedEventsModel
import pl.norririo.treespot.karkonosze.ui.home.widgets.recommendedPlaces.RecommendedPlacesModel
import pl.norririo.treespot.karkonosze.ui.home.widgets.recommendedTrips.RecommendedTripsModel
import pl.norririo.treespot.treespotCommon.language.LanguageFunctionBlock

class HomeViewModel(
    placeRepository: PlaceRepository,
    tripRepository: TripRepository,
    articleRepository: ArticleRepository,
    eventRepository: EventRepository,
    private val searchEngine: SearchEngine
) : BaseCoroutineViewModel() {

    //region LiveData
    private val mutableSearchStateData = MutableLiveData<Boolean>()
    /**
     * Exposed read-only; only init and changeSearchState write to it.
     */
    val searchStateData: LiveData<Boolean> = mutableSearchStateData
    //endregion

    //region FunctionBlocks
    private val blockScope = LanguageFunctionBlock(this, FunctionBlockScopeLogger())
    //endregion

    //region Sub ViewModels
    val recommendedPlacesModel = RecommendedPlacesModel(this, placeRepository)
    val recommendedTripsModel = RecommendedTripsModel(this, tripRepository)
    val recommendedArticlesModel = RecommendedArticlesModel(this, articleRepository)
    val recommendedEventsModel = RecommendedEventsModel(this, eventRepository)
    //endregion

    //region Initialization
    init {
        // postValue delivers later on the main thread, so the value can still be null right after
        // construction; readers here treat null as false.
        mutableSearchStateData.postValue(false)
    }
    //endregion

    //region Load
    fun load() {
        // The loads start in a fixed order: places, trips, articles, events.
        blockScope.executeOnce("loadHome") {
            recommendedPlacesModel.load()
            recommendedTripsModel.load()
            recommendedArticlesModel.load()
            recommendedEventsModel.load()
        }
    }
    //endregion

    //region Control
    fun changeSearchState() {
        // Toggles from the last delivered value, with null counted as false, so the first toggle
        // after construction gives true.
        mutableSearchStateData.postValue(!(searchStateData.value ?: false))
    }
    //endregion

    suspend fun getResult(clause: String): List<SearchResult> =
        if (clause.isEmpty())
            /**
             * Only an exactly empty clause skips the engine; a whitespace-only clause is still
             * sent as a query.
             */
            emptyList()
        else
            searchEngine.query(clause)
}
