/*
 * Represents a picked location as a serializable search result that carries an icon.
 */
package pl.norririo.treespot.featureSearch.results

import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.LatLngAltSerializer
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.result.DefaultSearchResult

@Serializable
class SearchResultSelectedLocation(
    @Serializable(with = LatLngAltSerializer::class)
    val latLng: LatLngAlt,
    override val icon: Photo
) : DefaultSearchResult() {
    /**
     * Computed once at construction from latLng, so the key stays fixed for the object's lifetime.
     */
    override val queryKey: String = latLng.toGeographicCoordinateFormat()
}
