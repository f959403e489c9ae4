package pl.norririo.library.globalSearchLibrary.globalSearchView.state

import kotlinx.serialization.Serializable
import pl.norririo.library.androidBundleSerialization.bundle.AndroidBundle
import pl.norririo.library.searchLibrary.result.SearchResult

/** What the global search view shows: the query and its results. */
@Serializable
class GlobalSearchState(val query: String, val results: List<SearchResult>) {
    companion object {
        /** Saves and restores the state; every SearchResult subtype must be installed in it. */
        val bundleSerializer = AndroidBundle()
    }
}
