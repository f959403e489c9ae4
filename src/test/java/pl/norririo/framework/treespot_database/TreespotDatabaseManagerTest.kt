/*
 * Runs queries against the database that TreespotDatabaseManager.initialize sets up before each
 * test. It checks ItemSqlBuilder's filters, sorting and paging, language-dependent names, database
 * replacement and the Rx readers. Rows are read through SimpleDatabaseLoader and flattened to
 * "id:name" strings, so that order and names compare as one list.
 */
package pl.norririo.framework.treespot_database

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import pl.norririo.treespot.guideCommon.item.ItemId
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_database.loader.SimpleDatabaseLoader
import pl.norririo.framework.guide.entities.priceList.PriceGroup
import pl.norririo.framework.guide.repository.multimediaRepository.MultimediaRepositoryLoadMultimedia
import pl.norririo.framework.guide.repository.multimediaRepository.ReasonMultimedia
import pl.norririo.framework.guide.repository.priceList.PriceGroupRepository
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

@RunWith(RobolectricTestRunner::class)
class TreespotDatabaseManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Every test reads through TreespotDatabaseManager, so it must be initialized before each one.
     */
    @Before
    fun createDatabase() = TreespotDatabaseManager.initialize(context)

    /**
     * LanguageManager is built on an activity that is created but not set up; the chosen language
     * decides which names the queries return.
     */
    private fun setLanguage(language: String) =
        LanguageManager(Robolectric.buildActivity(AppCompatActivity::class.java).get()).setLanguage(context, language)

    /** "id:name" per row, in order. */
    private fun rows(sql: RawSql) = SimpleDatabaseLoader(TreespotDatabaseManager).load(sql).use { c ->
        List(c.count) { c.moveToPosition(it); "${c.getInt(c.getColumnIndexOrThrow("id"))}:${c.getString(c.getColumnIndexOrThrow("name"))}" }
    }

    @Test
    fun listsEventsNotYetEndedWithNamesInTheCurrentLanguageOrAFallback() {
        setLanguage("de")
        // End dates are compared as text in the yyyy-MM-dd HH:mm:ss form; that fixed-width text
        // sorts the same way as the times it stands for.
        val sql = ItemSqlBuilder().filterByType { event() }.withSimple().withEventAttributes()
            .filterByEndDate { FilterOption.GT(it, Date().toText()) }.sortByStartDate().buildSql()

        // The order follows the start date, not the id, and only events whose end is after now are
        // listed.
        assertEquals(listOf("202:Mountain photography exhibition", "205:Craft fair", "203:Passlauf", "204:Mountain Music Festival"), rows(sql))
    }

    @Test
    fun filtersByTripCategoryAndNameAndPages() {
        setLanguage("pl")
        val tripPlaces = ItemSqlBuilder().withSimple().filterByTripId { ItemId(101) }.sortTripPlacesByDistance { }.buildSql()
        // The order 9, 1, 2, 5 shows the places come back in the distance order, not by id.
        assertEquals(listOf(9, 1, 2, 5), rows(tripPlaces).map { it.substringBefore(':').toInt() })

        // The name filter is given in capitals yet matches "Schronisko…", so the match ignores
        // case; a limit and an offset of 1 leave just the second row of the weight-sorted matches.
        val huts = ItemSqlBuilder().filterByType { place() }.withSimple().filterByCategoryIds(listOf(11, 12))
            .filterByName("SCHRONISKO").sortByWeight { SortOption.DESC(it) }.withLimitAndOffset(1, 1).buildSql()
        assertEquals(listOf("2:Schronisko na Przełęczy"), rows(huts))

        val longTrips = ItemSqlBuilder().filterByType { trip() }.withSimple().filterByLengthRange(7000, 8000).sortByName().buildSql()
        // Only trips of 7000 to 8000 are listed, ordered by name, so "Dolina" comes before "Z".
        assertEquals(listOf("102:Dolina wodospadów", "101:Z Karpacza na Śnieżkę"), rows(longTrips))
    }

    @Test
    fun replacingTheDatabaseKeepsFavouritesAndNotifies() = runBlocking {
        // The favourite is stored in the database that is about to be replaced.
        TreespotDatabaseManager.getCurrentDatabase().useDatabase { it.execSQL("INSERT INTO favourites VALUES (5)") }
        val newFile = File(context.cacheDir, "new.db")
        // The new file has only an item table with id 7 and no favourites table.
        SQLiteDatabase.openOrCreateDatabase(newFile, null).apply {
            execSQL("CREATE TABLE item (id INTEGER PRIMARY KEY)")
            execSQL("INSERT INTO item VALUES (7)")
            close()
        }
        // UNDISPATCHED starts collecting at once, before replaceDatabase runs, so the notification
        // it sends is the first value this collector sees.
        val update = async(start = CoroutineStart.UNDISPATCHED) { TreespotDatabaseManager.observeDatabaseUpdate.first() }

        TreespotDatabaseManager.replaceDatabase(newFile)

        val read = { sql: String -> SimpleDatabaseLoader(TreespotDatabaseManager).load(RawSql(sql, emptyList())).use { it.moveToFirst(); it.getInt(0) } }
        assertEquals(7, read("SELECT id FROM item"))
        // Favourite 5 is read back from the replacing database, so favourites are carried across
        // the swap.
        assertEquals(5, read("SELECT item_id FROM favourites"))
        // The notification carries memory.lastUpdateTime.
        assertEquals(TreespotDatabaseManager.memory.lastUpdateTime, update.await())
    }

    @Test
    fun rxReadersConvertTheRowsOfEachQuery() {
        // Accepting a SqlBuilder query makes the relay emit that query's rows as PriceGroup
        // objects.
        val relay = PriceGroupRepository().priceGroupListCreator
        val observer = relay.observe().test()

        relay.accept(SqlBuilder("price_group").filter(FilterOption.EQ("item_id", 1)).sort(SortOption.DESC("id")))

        // The rows arrive asynchronously; the wait sleeps 10 ms between checks and gives up after
        // 5000 ms.
        observer.awaitCount(1, { Thread.sleep(10) }, 5000)
        // Sorting by id descending puts group 2 before group 1; both belong to item 1.
        assertEquals(listOf(PriceGroup(2, 1, "Nocleg w pokoju 2-osobowym"), PriceGroup(1, 1, "Nocleg w sali wieloosobowej")), observer.values()[0])
        assertEquals(ReasonMultimedia(1, null, listOf(1001, 1002)), MultimediaRepositoryLoadMultimedia(1).load().blockingGet())
    }

    /**
     * Locale.ROOT keeps the digits ASCII, so the text matches the stored dates.
     */
    private fun Date.toText() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(this)
}
