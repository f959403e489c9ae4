package pl.norririo.treespot.featureSearch.results

import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.result.DefaultSearchResult
import pl.norririo.library.searchLibrary.result.ResultText
import pl.norririo.treespot.featureSearch.R

/** The entry that lets the next tap on the map pick the point. */
object SearchResultSelectFromMap : DefaultSearchResult() {
    override val icon: Photo = Photo.Resource(R.drawable.ic_map_marker)
    override val queryKey = "map"
    override val selectedResultText = ResultText { it.getString(R.string.map_select_on_map) }
}

/** The entry that takes the user's location as the point. */
object SearchResultUserLocation : DefaultSearchResult() {
    override val icon: Photo = Photo.Resource(R.drawable.ic_map_my_location)
    override val queryKey = "location"
    override val selectedResultText = ResultText { it.getString(R.string.map_my_location) }
}
