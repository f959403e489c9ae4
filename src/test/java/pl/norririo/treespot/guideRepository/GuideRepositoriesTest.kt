/*
 * Checks the guide repositories wired by hand over one DatabaseCoroutineSimpleLoader on
 * TreespotDatabaseManager. The fields are built when the test instance is created, before setUp
 * initializes the database and sets English, so building them must not query the database. The
 * detail repositories build on the shared ones: events read places and multimedia, and trip
 * details read places, multimedia, segments and parameters. The tests then compare detail
 * contents, typed parameter values and their translations against the sample data.
 */
package pl.norririo.treespot.guideRepository

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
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
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.item.BaseItem
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.guideRepository.segment.SqlStyledSegmentsRepository
import pl.norririo.treespot.guideRepository.article.SqlArticleDetailRepository
import pl.norririo.treespot.guideRepository.category.CategoryBridgeRepository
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
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val loader = DatabaseCoroutineSimpleLoader(TreespotDatabaseManager)
    private val multimedia = SqlItemMultimediaRepository(loader)
    private val places = PlaceBridgeRepository(loader)
    private val trips = TripBridgeRepository()
    /**
     * Parameters are read through a cached storage on the same loader; the language test shows
     * cached names still follow a language change.
     */
    private val parameters = SqlParameterRepository(loader, CachedParameterStorage(loader))
    private val events = EventBridgeRepository(loader, places, multimedia)
    private val categories = CategoryBridgeRepository(loader)

    @Before
    fun setUp() {
        // The database is initialized before any repository query; the loader reads it through
        // TreespotDatabaseManager.
        TreespotDatabaseManager.initialize(context)
        setLanguage("en")
    }

    private fun setLanguage(language: String) =
        LanguageManager(Robolectric.buildActivity(AppCompatActivity::class.java).get()).setLanguage(context, language)

    private fun List<BaseItem>.ids() = map { it.id.rawValue }

    @Test
    fun detailsReadTheirContactsMediaAndPlaces() = runBlocking {
        val place = PlaceDetailBridgeRepository(multimedia, categories, trips, parameters).getPlaceDetail(ItemId(1))
        assertEquals("Lakeside Hut", place.place.name)
        assertEquals(listOf("+48 75 000 00 01"), place.numbers.numbers)
        // Multimedia comes back in the order 1007, 1001, 1002, not in id order.
        assertEquals(listOf(1007, 1001, 1002), place.multimedia.map { it.id })

        val event = events.getEventDetail(ItemId(203))
        assertEquals(listOf("Lakeside Hut", "Pass Hut"), event.relatedPlaces.map { it.name })
        // Both flags are checked as one pair: event 203 lasts one day and has an end.
        assertEquals(true to false, event.isOneDayEvent to event.isEventWithoutEnd)

        val tripDetails = TripDetailBridgeRepository(places, multimedia, SqlStyledSegmentsRepository(loader), parameters)
        val trip = tripDetails.getTripDetail(ItemId(101))
        // A trip's places keep the order 9, 1, 2, 5 that the repository gives them, not id order.
        assertEquals(listOf(9, 1, 2, 5), trip.places.ids())
        assertEquals("hard", (trip.parameters.single() as ParameterValue.Enum).option.name)
        // Builds its own places query for trip 101, with the city column joined and places sorted
        // by distance, to pass in place of the default one.
        val placesSql = ItemSqlBuilder().withSimple().withCity().filterByTripId { ItemId(101) }.sortTripPlacesByDistance { }.buildSql()
        // The last argument rewrites the query text with "name" replaced by "city", so the first
        // place's name comes back as its city, Karpacz.
        assertEquals("Karpacz", tripDetails.getTripDetail(ItemId(101), placesSql) { replace("name", "city") }.places[0].name)

        val article = SqlArticleDetailRepository(loader, multimedia).getArticleDetail(ItemId(301))
        assertEquals("Safety in the mountains", article.name)
        assertEquals(listOf(1006), article.multimedia.map { it.id })
        // The type of item 203 is read from the database as an event.
        assertEquals(CategoryType.EVENT, SqlTypeRepository(loader).getType(ItemId(203)))
    }

    @Test
    fun parametersAreTypedAndTranslated() = runBlocking {
        val difficulty = parameters.getParameters().single { it.id == 5 }
        assertEquals("Difficulty", difficulty.name)
        // Values are keyed by parameter id, and each id decodes to its own type: 1 to an int, 2 to
        // a double, 3 to a boolean.
        val values = parameters.getValuesForItem(ItemId(1)).associate { it.param.id to it }
        assertEquals(60, (values[1] as ParameterValue.IntValue).value)
        assertEquals(1195.0, (values[2] as ParameterValue.DoubleValue).value, 0.0)
        assertEquals(false, (values[3] as ParameterValue.BooleanValue).value)
        val enums = parameters.getValuesByParamId(CategoryType.TRIP, 5).map { it as ParameterValue.Enum }
        // Parameter 5 is an enum with one option per trip.
        assertEquals(mapOf(101 to "hard", 102 to "easy", 103 to "moderate"), enums.associate { it.itemId.rawValue to it.option.name })

        // Sorted, so the result does not depend on the database's row order.
        suspend fun hours() = parameters.getValuesByParamId(CategoryType.PLACE, 4).map { (it as ParameterValue.StringValue).value }.sorted()
        assertEquals(listOf("08:00–18:00", "Tue–Sun 10 am – 5 pm"), hours())
        setLanguage("pl")
        // After the change to Polish, the translated hours change while the language-neutral
        // "08:00–18:00" stays the same. The same repository instance is used, so the new language
        // reaches values it had already loaded once.
        assertEquals(listOf("08:00–18:00", "wt.–nd. 10:00–17:00"), hours())
        assertEquals("Trudność", parameters.getParameters().single { it.id == 5 }.name)
    }
}
