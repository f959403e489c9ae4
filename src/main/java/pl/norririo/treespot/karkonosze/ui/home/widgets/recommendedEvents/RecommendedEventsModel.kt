/*
 * Keeps a LiveData list of up to 20 events for the home-screen recommended events widget, read by
 * RecommendedEventsWidget. Loading runs in a coroutine started with the base model's launch and
 * posts its result to the LiveData. Creating the model subscribes to the database's update flow,
 * so every update emission reloads the list. Callers can also call load() directly to fetch
 * without waiting for an update.
 */
package pl.norririo.treespot.karkonosze.ui.home.widgets.recommendedEvents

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
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.guideCommon.event.repository.EventRepository

class RecommendedEventsModel(
    lifecycleOwner: LifecycleOwner,
    private val eventRepository: EventRepository
) : BaseWidgetModel(lifecycleOwner) {

    /**
     * Only this class writes the list; everyone else gets it through the read-only eventsLiveData.
     */
    private val mutableEventsLiveData = MutableLiveData<List<Event>>()
    val eventsLiveData: LiveData<List<Event>> = mutableEventsLiveData

    init {
        launch {
            // This keeps collecting, so each database update runs a full new query rather than
            // patching the old list.
            TreespotDatabaseManager.observeDatabaseUpdate.collect {
                load()
            }
        }
    }

    fun load() {
        launch {
            // postValue can be called off the main thread. If several loads finish before the main
            // thread runs, observers only get the last list.
            mutableEventsLiveData.postValue(
                eventRepository.getEvents(
                    ItemSqlBuilder().filterByType { FilterOption.EQ(it, CategoryType.EVENT) }
                        .withSimple()
                        .withEventAttributes()
                        .sortByRecommended { SortOption.DESC(it) }
                        .sortByWeight { SortOption.DESC(it) }
                        .withLimitAndOffset(20).buildSql()
                )
            )
        }
    }

}
