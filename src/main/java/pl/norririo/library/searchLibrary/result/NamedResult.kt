package pl.norririo.library.searchLibrary.result

/** A result found by its name: the query key is that name in the current language. */
interface NamedResult : SearchResult
