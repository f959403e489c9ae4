/*
 * Loads places from the database for a list screen and turns load results and map-button changes
 * into a single view state. Each load request reads the last known location, builds a list of item
 * modifiers and passes it to loadWithModifiers. executeLoadWithModifiers then hands the modifiers
 * to inHandler, which starts its SQL from createNewSqlBuilder and loads through loadItemsAsync.
 * loadItems queries placeRepository, passes the places through outHandler and posts them to
 * resultData. resultData and silentResultData are both scanned into stateData, while place
 * categories are republished each time the applied modifiers change.
 */
package pl.norririo.treespot.guideModel.place.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.github.alvezo.coroutineLocation.provider.getLastLocation
import com.github.alvezo.coroutineLocation.state.LocationState
import com.github.alvezo.coroutinePermission.CoroutinePermissions
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.mvvm.architecture.liveData.state.BoxedValue
import pl.norririo.library.mvvm.architecture.liveData.state.stateScanMap
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.list.ListPositionableItemModifierHandler
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.viewModel.SqlItemListViewModel

class PlaceListViewModel(
    private val placeRepository: PlaceRepository,
    val categoryRepository: CategoryRepository
) : SqlItemListViewModel<Place, ItemSqlBuilder>() {

    /**
     * Receives loaded-place results, which are set from loadItems.
     */
    private val resultData = MutableLiveData<PlaceListViewResult>()
    /**
     * Receives only map-button visibility changes, which are set directly by hideMapButton and
     * showMapButton.
     */
    private val silentResultData = MutableLiveData<PlaceListViewResult>()

    /**
     * A MediatorLiveData, so that both result streams can be attached to it as sources in init.
     */
    private val mutableStateData = MediatorLiveData<BoxedValue<PlaceListViewState>>()
    val stateData: LiveData<BoxedValue<PlaceListViewState>> = mutableStateData

    private val outHandler = ListPositionableItemModifierHandler<Place>()
    /**
     * The first lambda supplies a fresh builder with the place type filter, and the second runs
     * the built SQL through loadItemsAsync.
     */
    private val inHandler =
        SqlItemModifierHandler({ createNewSqlBuilder() }, { loadItemsAsync(it) })

    val mutableSelectedCategoriesData = MutableLiveData<CategoriesModifiers>()
    val selectedCategories: LiveData<CategoriesModifiers> = mutableSelectedCategoriesData


    /**
     * A weight sort with the flag set to false, which is added to every modifier list built by the
     * load methods below.
     */
    override val defaultModifiers: List<ItemModifier> = listOf(ItemModifier.Sort.Weight(false))

    init {
        // Each source gets its own stateScanMap call, and each call is given a new
        // PlaceListViewState() as its starting value.
        mutableStateData.stateScanMap(
            PlaceListViewState(),
            resultData,
            this::mapResultToViewState
        )
        mutableStateData.stateScanMap(
            PlaceListViewState(),
            silentResultData,
            this::mapResultToViewState
        )

        // Publish the place categories together with the currently applied modifiers
        itemModifierData.observeSkipNull(this) { modifiers ->
            launch {
                // The categories are fetched again for each non-null modifier emission, and
                // postValue is used because this runs inside a launched coroutine.
                val categories = categoryRepository.getCategories(CategoryType.PLACE)
                mutableSelectedCategoriesData.postValue(
                    CategoriesModifiers(
                        categories,
                        modifiers
                    )
                )
            }
        }

        launch {
            // Collects database update events for as long as this scope is active, and the
            // collector is given this view model.
            TreespotDatabaseManager.observeDatabaseUpdate.collect(DatabaseUpdateCollector(this@PlaceListViewModel))
        }
    }

    // #######################################
    // Data Loading
    // #######################################
    override fun createNewSqlBuilder(): ItemSqlBuilder = ItemSqlBuilder().filterByType(
        PlaceTypeFilter
    ).withSimple()
        .withPostalCode()
        .withCity()


    /**
     * Guarded by executeOnce under its own key, "loadByCategoryId", so it does not share a key
     * with loadByCategoryIds or loadAll.
     */
    fun loadByCategoryId(categoryId: Int) {
        executeOnce("loadByCategoryId") {
            launch {
                // Any location state other than Success becomes null, which selects the branch
                // without location sorting.
                val latLngAlt = getLastLocation(CoroutinePermissions.instance).let {
                    when (it) {
                        is LocationState.Success -> it.location.toLatLngAlt()
                        else -> null
                    }
                }
                val category = categoryRepository.getParentCategoryById(categoryId)
                // Only the ids of the parent's children are used, and the given categoryId itself
                // is not added to the filter.
                val categoryIds = category.children.map { it.id }

                if (latLngAlt != null) {
                    // The order of modifiers differs between the branches. With a location the
                    // list is [UserLocation, CategoryIds, Weight(false)], and without one it is
                    // [Weight(false), CategoryIds].
                    val modifiers = listOf(
                        ItemModifier.Sort.UserLocation(latLngAlt),
                        ItemModifier.CategoryIds(categoryIds)
                    ) + defaultModifiers
                    loadWithModifiers(modifiers)
                } else {
                    val modifiers = defaultModifiers + ItemModifier.CategoryIds(categoryIds)
                    loadWithModifiers(modifiers)
                }
            }
        }

    }

    /**
     * Works the same way as loadByCategoryId, but filters by the given ids as passed, without
     * looking up a parent category.
     */
    fun loadByCategoryIds(categoryIds: List<Int>) {
        executeOnce("loadByCategoryIds") {
            launch {
                val latLngAlt = getLastLocation(CoroutinePermissions.instance).let {
                    when (it) {
                        is LocationState.Success -> it.location.toLatLngAlt()
                        else -> null
                    }
                }
                if (latLngAlt != null) {
                    val modifiers = listOf(
                        ItemModifier.Sort.UserLocation(latLngAlt),
                        ItemModifier.CategoryIds(categoryIds)
                    ) + defaultModifiers
                    loadWithModifiers(modifiers)
                } else {
                    val modifiers = defaultModifiers + ItemModifier.CategoryIds(categoryIds)
                    loadWithModifiers(modifiers)
                }
            }
        }

    }

    /**
     * Applies no category filter, so the list holds only the default weight sort, with a location
     * sort placed first when a location is available.
     */
    fun loadAll() {
        executeOnce("loadAll") {
            launch {
                val latLngAlt = getLastLocation(CoroutinePermissions.instance).let {
                    when (it) {
                        is LocationState.Success -> it.location.toLatLngAlt()
                        else -> null
                    }
                }
                if (latLngAlt != null) {
                    val modifiers = listOf(
                        ItemModifier.Sort.UserLocation(
                            latLngAlt
                        )
                    ) + defaultModifiers
                    loadWithModifiers(modifiers)
                } else {
                    loadWithModifiers(defaultModifiers)
                }
            }
        }
    }

    override suspend fun executeLoadWithModifiers(modifiers: List<ItemModifier>) {
        inHandler.handle(modifiers)
    }

    override suspend fun loadItems(sql: RawSql) {
        val places = placeRepository.getPlaces(sql)
        // outHandler receives currentModifiers as they stand when the query returns, together with
        // the places returned by the repository.
        resultData.changeValue(PlaceListViewResult.PlacesLoaded(outHandler.handle(currentModifiers, places)))
    }

    // #######################################
    // State Modifiers
    // #######################################
    private fun mapResultToViewState(
        lastState: PlaceListViewState,
        result: PlaceListViewResult
    ): PlaceListViewState =
        result.toViewState(lastState)

    /**
     * This sets LiveData.value, so it must be called on the main thread.
     */
    fun hideMapButton() {
        silentResultData.value = PlaceListViewResult.MapButtonVisibilityChanged(false)
    }

    fun showMapButton() {
        silentResultData.value = PlaceListViewResult.MapButtonVisibilityChanged(true)
    }
}
