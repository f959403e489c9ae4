package pl.norririo.library.searchLibrary.engine

import pl.norririo.library.searchLibrary.limit.NumberLimit
import pl.norririo.library.searchLibrary.source.SearchSource

/** Builds a search engine that asks each source in turn, each within its own limit. */
class SearchRepositoryAssembler {
    private val sources = mutableListOf<Pair<SearchSource.Factory, NumberLimit>>()

    fun withSource(factory: SearchSource.Factory, limit: NumberLimit) = apply { sources += factory to limit }

    fun create(): SearchEngine {
        val created = sources.map { (factory, limit) -> factory.create() to limit.count }
        return object : SearchEngine {
            override suspend fun query(clause: String) = created.flatMap { (source, limit) -> source.search(clause, limit) }
        }
    }
}
