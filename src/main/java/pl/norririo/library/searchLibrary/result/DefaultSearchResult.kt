package pl.norririo.library.searchLibrary.result

import kotlinx.serialization.Serializable
import pl.norririo.library.photo_utils_library.Photo

/** A result shown by its query key. */
abstract class DefaultSearchResult : SearchResult {
    override val selectedResultText: ResultText
        get() = ResultText { queryKey }

    /** A result known only by an id and its name. */
    @Serializable
    class Id(val rawValue: Int, override val queryKey: String, override val icon: Photo? = null) : DefaultSearchResult()
}
