package pl.norririo.treespot.guideRepository

import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import java.util.Date
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_database.loader.DatabaseCoroutineSimpleLoader
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.android_utils_library.toDefaultString
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.item.BaseItem
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.list.ListPositionableItemModifierHandler
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.guideCommon.segment.StyledSegmentsRepository
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideRepository.article.SqlArticleDetailRepository
import pl.norririo.treespot.guideRepository.article.SqlArticleRepository
import pl.norririo.treespot.guideRepository.category.CategoryBridgeRepository
import pl.norririo.treespot.guideRepository.favourites.TreespotFavouritesRepository
import pl.norririo.treespot.guideRepository.item.EventBridgeRepository
import pl.norririo.treespot.guideRepository.item.PlaceBridgeRepository
import pl.norririo.treespot.guideRepository.item.PlaceDetailBridgeRepository
import pl.norririo.treespot.guideRepository.item.TripBridgeRepository
import pl.norririo.treespot.guideRepository.item.TripDetailBridgeRepository
import pl.norririo.treespot.guideRepository.multimedia.SqlItemMultimediaRepository
import pl.norririo.treespot.guideRepository.parameter.CachedParameterStorage
import pl.norririo.treespot.guideRepository.parameter.SqlParameterRepository
import pl.norririo.treespot.guideRepository.type.SqlTypeRepository

@RunWith(RobolectricTestRunner::class)
class GuideRepositoriesTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val loader = DatabaseCoroutineSimpleLoader(TreespotDatabaseManager)
    private val multimedia = SqlItemMultimediaRepository(loader)
    private val places = PlaceBridgeRepository(loader)
    private val trips = TripBridgeRepository()
    private val parameters = SqlParameterRepository(loader, CachedParameterStorage(loader))
    private val events = EventBridgeRepository(loader, places, multimedia)
    private val categories = CategoryBridgeRepository(loader)

    @Before
    fun setUp() {
        TreespotDatabaseManager.initialize(context)
        setLanguage("en")
    }

    private fun setLanguage(language: String) =
        LanguageManager(Robolectric.buildActivity(AppCompatActivity::class.java).get()).setLanguage(context, language)

    /** The SQL a list view model loads for [modifiers]. */
    private fun sql(modifiers: List<ItemModifier>, builder: () -> ItemSqlBuilder): RawSql {
        var sql: RawSql? = null
        SqlItemModifierHandler(builder) { sql = it }.handle(modifiers)
        return sql!!
    }

    private fun List<BaseItem>.ids() = map { it.id.rawValue }

    @Test
    fun listsLoadWithTheViewModelsQueries() = runBlocking {
        val placeSql = sql(listOf(ItemModifier.CategoryIds(listOf(11, 12)), ItemModifier.Name("o"), ItemModifier.Sort.Name)) {
            ItemSqlBuilder().filterByType { place() }.withSimple().withPostalCode().withCity()
        }
        val found = places.getPlaces(placeSql)
        assertEquals(listOf("Hotel Sosnówka", "Linden Guesthouse"), found.map { it.name })
        assertEquals(listOf(false, true), found.map { it.hasPosition })
        assertEquals("Przesieka", found[0].cityName)
        assertEquals(listOf(10, 20, 80), categories.getCategories(CategoryType.PLACE).map { it.id })
        assertEquals(listOf("Mountain huts", "Hotels and guesthouses"), categories.getParentCategoryById(10).children.map { it.name })

        val byWeight = trips.getTrips(sql(listOf(ItemModifier.Sort.Weight(false))) {
            ItemSqlBuilder().filterByType { trip() }.withSimple().withTripAttributes()
        })
        assertEquals(listOf(101, 102, 103), byWeight.ids())
        assertEquals(7300.0, byWeight[0].length.inMeters, 0.0)
        val nearWaterfall = ItemModifier.Sort.UserLocation(LatLngAlt.create(50.80, 15.67))
        assertEquals(listOf(102, 101, 103), ListPositionableItemModifierHandler<Trip>().handle(listOf(nearWaterfall), byWeight).ids())

        val upcoming = events.getEvents(sql(listOf(ItemModifier.Sort.StartDate)) {
            ItemSqlBuilder().filterByType { FilterOption.EQ(it, CategoryType.EVENT.id) }.withSimple().withDateEnd()
                .withEventAttributes().filterByEndDate { FilterOption.GT(it, Date().toDefaultString()) }
        })
        assertEquals(listOf(202, 205, 203, 204), upcoming.ids())
        assertEquals(upcoming[1].startDate, upcoming[1].endDate)

        val articles = SqlArticleRepository(loader).getArticles(sql(listOf(ItemModifier.Sort.Weight(false))) {
            ItemSqlBuilder().filterByType { FilterOption.EQ(it, CategoryType.ARTICLE) }.withSimple()
        })
        assertEquals(listOf(301, 303, 302), articles.ids())
    }

    @Test
    fun detailsCarryTheirRelatedItems() = runBlocking {
        val place = PlaceDetailBridgeRepository(multimedia, categories, trips, parameters).getPlaceDetail(ItemId(1))
        assertEquals("Lakeside Hut", place.place.name)
        assertEquals(listOf("+48 75 000 00 01"), place.numbers.numbers)
        assertEquals(listOf(101), place.relatedTrips.ids())
        assertEquals(listOf(1007, 1001, 1002), place.multimedia.map { it.id })
        val eventsAtPlace = events.getEvents(
            ItemSqlBuilder().withSimple().withEventAttributes().filterEventsByObjectId { FilterOption.EQ(it, 1) }.buildSql()
        )
        assertEquals(listOf(203), eventsAtPlace.ids())

        val event = events.getEventDetail(ItemId(203))
        assertEquals(listOf("Lakeside Hut", "Pass Hut"), event.relatedPlaces.map { it.name })
        assertEquals(true to false, event.isOneDayEvent to event.isEventWithoutEnd)

        val tripDetails = TripDetailBridgeRepository(places, multimedia, object : StyledSegmentsRepository {}, parameters)
        val trip = tripDetails.getTripDetail(ItemId(101))
        assertEquals(listOf(9, 1, 2, 5), trip.places.ids())
        assertEquals("hard", (trip.parameters.single() as ParameterValue.Enum).option.name)
        val placesSql = ItemSqlBuilder().withSimple().withCity().filterByTripId { ItemId(101) }.sortTripPlacesByDistance { }.buildSql()
        assertEquals("Karpacz", tripDetails.getTripDetail(ItemId(101), placesSql) { replace("name", "city") }.places[0].name)

        val article = SqlArticleDetailRepository(loader, multimedia).getArticleDetail(ItemId(301))
        assertEquals("Safety in the mountains", article.name)
        assertEquals(listOf(1006), article.multimedia.map { it.id })
        assertEquals(CategoryType.EVENT, SqlTypeRepository(loader).getType(ItemId(203)))
    }

    @Test
    fun parametersAreTypedAndTranslated() = runBlocking {
        val difficulty = parameters.getParameters().single { it.id == 5 }
        assertEquals("Difficulty", difficulty.name)
        val values = parameters.getValuesForItem(ItemId(1)).associate { it.param.id to it }
        assertEquals(60, (values[1] as ParameterValue.IntValue).value)
        assertEquals(1195.0, (values[2] as ParameterValue.DoubleValue).value, 0.0)
        assertEquals(false, (values[3] as ParameterValue.BooleanValue).value)
        val enums = parameters.getValuesByParamId(CategoryType.TRIP, 5).map { it as ParameterValue.Enum }
        assertEquals(mapOf(101 to "hard", 102 to "easy", 103 to "moderate"), enums.associate { it.itemId.rawValue to it.option.name })

        suspend fun hours() = parameters.getValuesByParamId(CategoryType.PLACE, 4).map { (it as ParameterValue.StringValue).value }.sorted()
        assertEquals(listOf("08:00–18:00", "Tue–Sun 10 am – 5 pm"), hours())
        setLanguage("pl")
        assertEquals(listOf("08:00–18:00", "wt.–nd. 10:00–17:00"), hours())
        assertEquals("Trudność", parameters.getParameters().single { it.id == 5 }.name)
    }

    @Test
    fun favouritesAreStoredListedAndObserved() = runBlocking {
        val favourites = TreespotFavouritesRepository()
        val seen = Channel<List<Int>>(Channel.UNLIMITED)
        val observer = launch { favourites.observeAll().collect { seen.send(it) } }
        assertEquals(emptyList<Int>(), seen.receive())
        favourites.add(5)
        assertEquals(listOf(5), seen.receive())
        favourites.add(1)
        assertEquals(listOf(1, 5), seen.receive())

        val listed = places.getPlaces(sql(listOf(ItemModifier.Favourites, ItemModifier.Sort.Name)) {
            ItemSqlBuilder().filterByType { place() }.withSimple()
        })
        assertEquals(listOf("Lakeside Hut", "Sniezka peak"), listed.map { it.name })

        favourites.remove(1)
        assertEquals(listOf(5), seen.receive())
        observer.cancel()
    }
}
