/*
 * Keeps a LiveData of up to 20 trips, ordered recommended first and then by weight, both
 * descending. The list is reloaded each time the database reports an update.
 */
package pl.norririo.treespot.karkonosze.ui.home.widgets.recommendedTrips

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.mvvm.architecture.widgetModel.BaseWidgetModel
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

/** The recommended trips, as RecommendedArticlesModel does for articles. */
class RecommendedTripsModel(
    lifecycleOwner: LifecycleOwner,
    private val tripRepository: TripRepository
) : BaseWidgetModel(lifecycleOwner) {

    private val mutableTripsLiveData = MutableLiveData<List<Trip>>()
    val tripsLiveData: LiveData<List<Trip>> = mutableTripsLiveData

    init {
        launch {
            // No load runs at construction, so the first list arrives only after a database update
            // or an explicit load call.
            TreespotDatabaseManager.observeDatabaseUpdate.collect { load() }
        }
    }

    fun load() {
        launch {
            // Trip attributes are selected on top of the simple columns and handed to getTrips.
            val sql = ItemSqlBuilder()
                .filterByType { trip() }
                .withSimple().withTripAttributes()
                .sortByRecommended { SortOption.DESC(it) }
                .sortByWeight { SortOption.DESC(it) }
                .withLimitAndOffset(20)
                .buildSql()
            // postValue can be called off the main thread. When loads overlap, observers may see
            // only the last posted list.
            mutableTripsLiveData.postValue(tripRepository.getTrips(sql))
        }
    }
}
