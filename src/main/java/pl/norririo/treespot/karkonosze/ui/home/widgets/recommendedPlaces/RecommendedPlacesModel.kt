/*
 * Keeps a LiveData of up to 20 places, ordered recommended first and then by weight, both
 * descending. The list is reloaded each time the database reports an update.
 */
package pl.norririo.treespot.karkonosze.ui.home.widgets.recommendedPlaces

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.mvvm.architecture.widgetModel.BaseWidgetModel
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository

/** The recommended places, as RecommendedArticlesModel does for articles. */
class RecommendedPlacesModel(
    lifecycleOwner: LifecycleOwner,
    private val placeRepository: PlaceRepository
) : BaseWidgetModel(lifecycleOwner) {

    private val mutablePlacesLiveData = MutableLiveData<List<Place>>()
    val placesLiveData: LiveData<List<Place>> = mutablePlacesLiveData

    init {
        launch {
            // No load runs at construction, so the first list arrives only after a database update
            // or an explicit load call.
            TreespotDatabaseManager.observeDatabaseUpdate.collect { load() }
        }
    }

    fun load() {
        launch {
            // Unlike the article query, the filter is the builder's own place() rather than an EQ
            // on a category type.
            val sql = ItemSqlBuilder()
                .filterByType { place() }
                .withSimple()
                .sortByRecommended { SortOption.DESC(it) }
                .sortByWeight { SortOption.DESC(it) }
                .withLimitAndOffset(20)
                .buildSql()
            // postValue can be called off the main thread. When loads overlap, observers may see
            // only the last posted list.
            mutablePlacesLiveData.postValue(placeRepository.getPlaces(sql))
        }
    }
}
