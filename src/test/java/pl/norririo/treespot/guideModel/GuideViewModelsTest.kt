/*
 * Checks the guide's list, detail and favourites view models as the app's Koin setup builds them,
 * over the sample database. get resolves each one from the global Koin context. await keeps a
 * LiveData observed and advances the main looper until a value passes the test, so each call waits
 * for the asynchronous load it follows. setUp sets English first, because the expected names are
 * English.
 */
package pl.norririo.treespot.guideModel

import android.app.Application
import android.os.Looper
import java.time.Duration
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.treespot.componentEvent.detail.EventDetailViewModel
import pl.norririo.treespot.componentEvent.list.EventListViewModel
import pl.norririo.treespot.componentFavourites.model.FavouritesViewModel
import pl.norririo.treespot.guideCommon.item.BaseItem
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideModel.article.detail.ArticleDetailViewModel
import pl.norririo.treespot.guideModel.article.list.ArticleListViewModel
import pl.norririo.treespot.guideModel.place.detail.PlaceDetailViewModel
import pl.norririo.treespot.guideModel.place.list.PlaceListViewModel
import pl.norririo.treespot.guideModel.trip.list.TripListViewModel
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

/** The guide's view models as the running app builds them, over the sample database. */
@RunWith(RobolectricTestRunner::class)
class GuideViewModelsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        // The activity is built but not started, which is enough to give LanguageManager a
        // context.
        LanguageManager(Robolectric.buildActivity(AppCompatActivity::class.java).get()).setLanguage(context, "en")
    }

    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    /** Observes [data] and lets the loads run until a value passes [until]. */
    private fun <T> await(data: LiveData<T>, until: (T) -> Boolean): T {
        // observeForever keeps the LiveData active, so loads run without a lifecycle owner.
        data.observeForever { }
        repeat(500) {
            // idleFor also moves the looper clock forward, so posted delayed work runs. The loop
            // gives up after 500 rounds and reports the last value seen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            data.value?.takeIf(until)?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("last value: ${data.value}")
    }

    private fun List<BaseItem>.ids() = map { it.id.rawValue }

    @Test
    fun listsLoadWithTheirModifiers() {
        val places = get<PlaceListViewModel>()
        places.loadByCategoryIds(listOf(11, 12))
        assertEquals(listOf(1, 2, 3, 4), await(places.stateData) { it.value.places.isNotEmpty() }.value.places.ids())
        places.onQuery("hut")
        // The "hut" query narrows the earlier category list to places 1 and 2.
        assertEquals(listOf(1, 2), await(places.stateData) { it.value.places.size == 2 }.value.places.ids())

        val trips = get<TripListViewModel>()
        trips.loadAll()
        assertEquals(listOf(101, 102, 103), await(trips.stateData) { it.value.trips.isNotEmpty() }.value.trips.ids())

        // the past event 201 is left out; the rest by the guide's weight
        val events = get<EventListViewModel>()
        events.loadAll()
        // Compared as a set, so only which events are shown is checked here, not their order.
        assertEquals(setOf(202, 203, 204, 205), await(events.stateData) { it.eventsToShow.isNotEmpty() }.eventsToShow.ids().toSet())

        val articles = get<ArticleListViewModel>()
        articles.loadAll()
        // The expected order 301, 303, 302 is not by id, so the list's own sort applies.
        assertEquals(listOf(301, 303, 302), await(articles.stateData) { it.article.isNotEmpty() }.article.ids())
    }

    @Test
    fun detailsCarryTheirRelatedItems() {
        val place = get<PlaceDetailViewModel>()
        place.loadPlace(ItemId(1))
        // The place detail and its events may arrive in separate updates, so the wait covers both.
        val placeState = await(place.stateData) { it.placeDetail != null && it.eventsInPlace.isNotEmpty() }
        assertEquals("Lakeside Hut", placeState.placeDetail!!.place.name)
        assertEquals(listOf(101), placeState.placeDetail!!.relatedTrips.ids())
        assertEquals(listOf(203), placeState.eventsInPlace.ids())

        val event = get<EventDetailViewModel>()
        event.loadEvent(ItemId(203))
        assertEquals(listOf(1, 2), await(event.stateData) { it.eventDetail != null }.eventDetail!!.relatedPlaces.ids())

        val article = get<ArticleDetailViewModel>()
        article.loadArticle(ItemId(302))
        assertEquals("About the app", await(article.stateData) { it.articleDetail != null }.articleDetail!!.name)
    }

    @Test
    fun favouritesAreListedAndRemoved() {
        runBlocking {
            // Places 5 and 1 are stored as favourites before the view model loads them.
            get<FavouritesRepository>().add(5)
            get<FavouritesRepository>().add(1)
        }
        val favourites = get<FavouritesViewModel>()
        favourites.loadInitial()
        val state = await(favourites.stateData) { it.places.size == 2 }
        // Removing place 1 must leave only 5 in the next state.
        favourites.removePlace(state.places.first { it.id == ItemId(1) })
        assertEquals(listOf(5), await(favourites.stateData) { it.places.size == 1 }.places.ids())
    }
}
