package pl.norririo.library.searchLibrary.result

import android.content.Context
import pl.norririo.library.photo_utils_library.Photo

/** One hit of a search. Its subtypes are serialized polymorphically, e.g. in a saved search state. */
interface SearchResult {
    val icon: Photo?

    /** The text a query is matched against. */
    val queryKey: String

    /** Shown for the result, and in the search field once it is picked. */
    val selectedResultText: ResultText
}

fun interface ResultText {
    fun getText(context: Context): CharSequence
}
