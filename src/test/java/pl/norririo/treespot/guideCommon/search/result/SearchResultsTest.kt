/*
 * Checks that a search state holding a SearchResultPlace can be saved to a Bundle and restored
 * through the AndroidBundle serializer.
 */
package pl.norririo.treespot.guideCommon.search.result

import android.os.Bundle
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.norririo.library.androidBundleSerialization.bundle.AndroidBundle
import pl.norririo.library.globalSearchLibrary.globalSearchView.state.GlobalSearchState
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.treespot.guideCommon.item.ItemId

@RunWith(RobolectricTestRunner::class)
class SearchResultsTest {
    @Test
    fun placeResultSurvivesTheSavedSearchState() {
        val bundleSerializer = AndroidBundle().apply {
            // The results are typed as SearchResult, so the subclass has to be registered for
            // polymorphic encoding; kotlinx.serialization rejects unregistered subclasses.
            install(SerializersModule { polymorphic(SearchResult::class) { subclass(SearchResultPlace::class, SearchResultPlace.serializer()) } })
        }
        val place = SearchResultPlace(ItemId(7), "Hut", Photo.Resource(3), LatLngAlt.create(50.7, 15.7, 1600.0))
        val bundle = Bundle()
        bundleSerializer.save(bundle, "state", GlobalSearchState.serializer(), GlobalSearchState("hu", listOf(place)))

        val restored = bundleSerializer.restore(bundle, "state", GlobalSearchState.serializer())!!
        val result = restored.results.single() as SearchResultPlace
        // All fields go into one list so a single failure shows every value. The altitude checks
        // that the third coordinate of the position comes back too.
        assertEquals(listOf("hu", ItemId(7), "Hut", Photo.Resource(3), 1600.0), listOf(restored.query, result.id, result.queryKey, result.icon, result.position.altitude))
    }
}
