/*
 * Backs an event list by building SQL for EVENT-type items whose end date is still in the future,
 * loading them through the event repository and exposing the outcome as view state. Loaded rows
 * pass through outHandler, are wrapped as LoadedForList results in mutableResultData, and scanMap
 * folds each result into the previous EventsViewState. Modifier requests reach
 * executeLoadWithModifiers and inHandler, and any database update reloads with the current
 * modifiers. A single preload at start-up posts all events as a one-shot effect instead of state.
 */
package pl.norririo.treespot.componentEvent.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.android_utils_library.toDefaultString
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.componentEvent.list.viewData.EventsViewEffect
import pl.norririo.treespot.componentEvent.list.viewData.EventsViewResult
import pl.norririo.treespot.componentEvent.list.viewData.EventsViewState
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.guideCommon.event.EventPositionableItemModifierHandler
import pl.norririo.treespot.guideCommon.event.repository.EventRepository
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.treespot.guideCommon.viewModel.SqlItemListViewModel
import pl.norririo.treespot.guideModel.place.list.CategoriesModifiers
import java.util.Date

class EventListViewModel(
    private val eventRepository: EventRepository,
    private val categoryRepository: CategoryRepository
) : SqlItemListViewModel<Event, ItemSqlBuilder>() {

    /**
     * State is produced only by mapResultToState, and in this class mutableResultData is changed
     * only in loadItems.
     */
    private var mutableStateData = MediatorLiveData<EventsViewState>()
    val stateData: LiveData<EventsViewState> = mutableStateData

    private var mutableResultData = MutableLiveData<EventsViewResult>()

    private var mutableEffectData = MutableLiveData<LifecycledObject<EventsViewEffect>>()
    val effectData: LiveData<LifecycledObject<EventsViewEffect>> = mutableEffectData

    /**
     * inHandler receives createNewSqlBuilder and loadItemsAsync as callbacks, so modifier handling
     * starts from the same base query as every other load.
     */
    private val inHandler = SqlItemModifierHandler(::createNewSqlBuilder, ::loadItemsAsync)
    private val outHandler = EventPositionableItemModifierHandler()

    private val mutableSelectedCategoriesData = MutableLiveData<CategoriesModifiers>()
    val selectedCategories: LiveData<CategoriesModifiers> = mutableSelectedCategoriesData

    /**
     * loadAll and loadByCategoryIds both start from this Weight sort with the false flag.
     */
    override val defaultModifiers: List<ItemModifier> = listOf(ItemModifier.Sort.Weight(false))

    init {
        // Folding starts from an empty EventsViewState, and each new result is merged with the
        // last state instead of replacing it.
        mutableStateData.scanMap(
            initialValue = EventsViewState(),
            source = mutableResultData,
            operation = ::mapResultToState
        )

        itemModifierData.observeSkipNull(owner = this) {
            launch {
                // The EVENT category hierarchy is paired with the selected modifiers, and a new
                // value is posted on every non-null modifier change.
                val hierarchy = categoryRepository.getCategories(CategoryType.EVENT)
                mutableSelectedCategoriesData.postValue(
                    CategoriesModifiers(
                        categoryHierarchy = hierarchy,
                        selectedCategories = it
                    )
                )
            }
        }

        launch {
            // Reloading with currentModifiers keeps the active filter and sort after the database
            // changes.
            TreespotDatabaseManager.observeDatabaseUpdate.collect {
                loadWithModifiers(currentModifiers)
            }
        }

        launch {
            preloadEvents()
        }
    }

    /**
     * This uses the base builder with no modifiers, so it posts every event that has not yet
     * ended, as an effect rather than list state.
     */
    private suspend fun preloadEvents() {
        val sqlBuilder = createNewSqlBuilder()
        val sql = sqlBuilder.buildSql()
        val events = eventRepository.getEvents(sql)
        mutableEffectData.postEvent(EventsViewEffect.AllEventsLoaded(events))
    }

    fun loadAll() = executeOnce("loadAll") {
        loadWithModifiers(modifiers = defaultModifiers)
    }

    /**
     * For ids [3, 5] this loads with [Sort.Weight(false), CategoryIds([3, 5])].
     */
    fun loadByCategoryIds(categoryIds: List<Int>) = executeOnce("loadByCategoryIds") {
        loadWithModifiers(defaultModifiers + ItemModifier.CategoryIds(categoryIds))
    }

    private fun mapResultToState(
        lastState: EventsViewState,
        result: EventsViewResult
    ): EventsViewState {
        return result.toViewState(previousViewState = lastState)
    }

    override fun createNewSqlBuilder(): ItemSqlBuilder {
        // Date() is read each time a builder is created, so the end-date cutoff is the moment of
        // that load, not of construction.
        return ItemSqlBuilder()
            .filterByType { FilterOption.EQ(it, CategoryType.EVENT.id) }
            .withSimple()
            .withDateEnd()
            .withEventAttributes()
            .filterByEndDate { FilterOption.GT(it, Date().toDefaultString()) }
    }

    override suspend fun loadItems(sql: RawSql) {
        val skeletons = eventRepository.getEvents(sql = sql)
        // outHandler applies currentModifiers to the raw repository rows before they are wrapped
        // as a result.
        val items = outHandler.handle(currentModifiers, skeletons)
        mutableResultData.changeValue(EventsViewResult.LoadedForList(items))
    }

    override suspend fun executeLoadWithModifiers(modifiers: List<ItemModifier>) {
        inHandler.handle(modifiers)
    }
}
