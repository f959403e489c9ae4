/*
 * Loads trips for a list screen and folds each result into a view state exposed as stateData.
 * loadAll or loadByCategoryIds builds a modifier list and passes it to loadWithModifiers, which
 * reaches executeLoadWithModifiers. There inHandler builds SQL from createNewSqlBuilder and hands
 * it to loadItemsAsync, which ends in loadItems. Results posted to resultData or silentResultData
 * are scanned into the same mutableStateData through mapResultToViewState. Database updates rerun
 * the load with currentModifiers.
 */
package pl.norririo.treespot.guideModel.trip.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.mvvm.architecture.liveData.state.BoxedValue
import pl.norririo.library.mvvm.architecture.liveData.state.stateScanMap
import pl.norririo.library.mvvm.architecture.liveData.state.stateSilentScanMap
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.list.ListPositionableItemModifierHandler
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.guideCommon.viewModel.SqlItemListViewModel
import pl.norririo.treespot.guideModel.place.list.CategoriesModifiers
import com.github.alvezo.coroutineLocation.provider.getLastLocation
import com.github.alvezo.coroutinePermission.CoroutinePermissions

class TripListViewModel(
    private val tripRepository: TripRepository,
    internal val categoryRepository: CategoryRepository,
) : SqlItemListViewModel<Trip, ItemSqlBuilder>() {

    /**
     * Turns modifiers into SQL; outHandler later applies the modifiers again to the fetched list
     * inside loadItems.
     */
    private val inHandler = SqlItemModifierHandler(
        sqlBuilderProducer = { createNewSqlBuilder() },
        loadResult = { sql -> loadItemsAsync(sql) }
    )
    private val outHandler = ListPositionableItemModifierHandler<Trip>()

    /**
     * loadAll and loadByCategoryIds both add this list after the location modifier, when there is
     * one.
     */
    override val defaultModifiers: List<ItemModifier> =
        listOf(ItemModifier.Sort.Weight(false))

    /**
     * Trip loads post here, while map button visibility changes go to silentResultData; both feed
     * the same state through mapResultToViewState.
     */
    private val resultData = MutableLiveData<TripListViewResult>()
    private val silentResultData = MutableLiveData<TripListViewResult>()

    internal val mutableSelectedCategoriesData = MutableLiveData<CategoriesModifiers?>()
    val selectedCategories: LiveData<CategoriesModifiers?> = mutableSelectedCategoriesData

    private val mutableStateData = MediatorLiveData<BoxedValue<TripListViewState>>()
    val stateData: LiveData<BoxedValue<TripListViewState>> = mutableStateData

    init {
        mutableStateData.stateScanMap(
            viewState = TripListViewState(),
            result = resultData,
            mapResultToViewState = ::mapResultToViewState
        )
        mutableStateData.stateSilentScanMap(
            viewState = TripListViewState(),
            result = silentResultData,
            mapResultToViewState = ::mapResultToViewState
        )

        // Publish trip categories together with the currently applied modifiers
        itemModifierData.observeSkipNull(this) { modifiers ->
            launch {
                val categoryHierarchy = categoryRepository.getCategories(CategoryType.TRIP)
                // Each modifier change fetches the trip categories again before publishing them
                // with that change.
                mutableSelectedCategoriesData.postValue(CategoriesModifiers(categoryHierarchy, modifiers))
            }
        }

        // Reload the list whenever the database gets updated
        launch {
            // Each emission reloads with whatever currentModifiers hold at that moment, so the
            // active filters and sort survive a database change.
            TreespotDatabaseManager.observeDatabaseUpdate.collect {
                loadWithModifiers(currentModifiers)
            }
        }
    }

    fun loadAll() {
        // Passed to executeOnce under the key "tripsLoading", which is a different key from the
        // one loadByCategoryIds uses.
        executeOnce("tripsLoading") {
            launch {
                val location = CoroutinePermissions.getInstance().getLastLocation()
                val locationModifier = ItemModifier.create(location)
                // With a known location the list becomes [location, Sort.Weight(false)]; without
                // one it is just [Sort.Weight(false)].
                val modifiers =
                    if (locationModifier != null) listOf(locationModifier) + defaultModifiers
                    else defaultModifiers
                loadWithModifiers(modifiers)
            }
        }
    }

    fun loadByCategoryIds(categoryIds: List<Int>) {
        executeOnce("loadByCategoryIds") {
            launch {
                val location = CoroutinePermissions.getInstance().getLastLocation()
                val locationModifier = ItemModifier.create(location)
                // For categoryIds [3, 7] with a location this gives [location, Sort.Weight(false),
                // CategoryIds([3, 7])]; the category filter always comes last.
                val modifiers =
                    if (locationModifier != null) listOf(locationModifier) + defaultModifiers + ItemModifier.CategoryIds(
                        categoryIds
                    )
                    else defaultModifiers + ItemModifier.CategoryIds(categoryIds)
                loadWithModifiers(modifiers)
            }
        }
    }

    override suspend fun loadItems(sql: RawSql) {
        val items = tripRepository.getTrips(sql)
        // currentModifiers is read after the query returns, so the in-memory pass uses the
        // modifiers current at that point.
        val modifiers = currentModifiers
        val sortedItems = outHandler.handle(modifiers, items)
        // postValue is used because this suspend function may run off the main thread.
        resultData.postValue(TripListViewResult.TripsLoaded(sortedItems))
    }

    override fun createNewSqlBuilder(): ItemSqlBuilder {
        // A fresh builder on each call keeps clauses from earlier loads from piling up; every
        // query starts filtered to trips with simple and trip attribute data.
        return ItemSqlBuilder().filterByType { trip() }.withSimple().withTripAttributes()
    }

    override suspend fun executeLoadWithModifiers(modifiers: List<ItemModifier>) {
        inHandler.handle(modifiers)
    }

    private fun mapResultToViewState(
        lastState: TripListViewState,
        result: TripListViewResult
    ): TripListViewState {
        return result.toViewState(lastState)
    }

    fun hideMapButton() {
        // This uses setValue rather than postValue, so it must be called on the main thread.
        silentResultData.value = TripListViewResult.MapButtonVisibilityChanged(false)
    }

    fun showMapButton() {
        silentResultData.value = TripListViewResult.MapButtonVisibilityChanged(true)
    }

}
