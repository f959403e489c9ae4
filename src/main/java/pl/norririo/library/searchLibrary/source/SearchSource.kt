package pl.norririo.library.searchLibrary.source

import pl.norririo.library.searchLibrary.result.SearchResult

/** One kind of thing the search looks through. */
interface SearchSource {
    suspend fun search(clause: String, limit: Int): List<SearchResult>

    fun interface Factory {
        fun create(): SearchSource
    }
}
