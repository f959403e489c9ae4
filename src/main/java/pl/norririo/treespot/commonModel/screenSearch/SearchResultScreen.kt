/*
 * Defines a closed set of app screens that can appear as search results, each pairing a fixed
 * resource icon with a query key read from string resources.
 */
package pl.norririo.treespot.commonModel.screenSearch

import kotlinx.serialization.Serializable
import pl.norririo.framework.core.init.Core
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.result.DefaultSearchResult
import pl.norririo.library.searchLibrary.result.NamedResult
import pl.norririo.treespot.commonModel.R

/**
 * Sealed, so a when over these results can cover all five screens without an else branch; each
 * subclass is also a NamedResult.
 */
sealed class SearchResultScreen : DefaultSearchResult() {
    @Serializable
    class Settings : SearchResultScreen(), NamedResult {
        /**
         * The icon is stored when the object is constructed, unlike the key below.
         */
        override val icon: Photo? = Photo.Resource(R.drawable.ic_settings)
        /**
         * The key is a getter rather than a stored value, so each read fetches the string again
         * through Core.appContext.
         */
        override val queryKey: String
            get() = Core.appContext.getString(R.string.settings)
    }

    @Serializable
    class Articles : SearchResultScreen(), NamedResult {
        override val icon: Photo? = Photo.Resource(R.drawable.ic_articles)
        override val queryKey: String
            get() = Core.appContext.getString(R.string.articles)
    }

    @Serializable
    class Places : SearchResultScreen(), NamedResult {
        override val icon: Photo? = Photo.Resource(R.drawable.ic_places)
        override val queryKey: String
            get() = Core.appContext.getString(R.string.places)
    }

    @Serializable
    class Trips : SearchResultScreen(), NamedResult {
        override val icon: Photo? = Photo.Resource(R.drawable.ic_trips)
        /**
         * The Trips screen takes its key from the routes string.
         */
        override val queryKey: String
            get() = Core.appContext.getString(R.string.routes)
    }

    @Serializable
    class Favourite : SearchResultScreen(), NamedResult {
        override val icon: Photo? = Photo.Resource(R.drawable.ic_favourites)
        override val queryKey: String
            get() = Core.appContext.getString(R.string.favourite)
    }
}
