/*
 * The contract a search runs on: a text clause in, matching results out, suspended.
 */
package pl.norririo.library.searchLibrary.engine

import pl.norririo.library.searchLibrary.result.SearchResult

interface SearchEngine {
    /** The results matching clause. */
    suspend fun query(clause: String): List<SearchResult>
}
