/*
 * Bundles a place with the data its detail screen needs. The address fields come from the wrapped
 * place through Placementable delegation.
 */
package pl.norririo.treespot.guideCommon.place

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.treespotCommon.baseItem.EmailAddress
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.PhoneNumbers
import pl.norririo.treespot.treespotCommon.baseItem.Placementable
import pl.norririo.treespot.treespotCommon.baseItem.Www

/** A place with everything its detail screen shows; relatedTrips are the trips passing it. */
class PlaceDetail(
    val place: Place,
    val description: HtmlDescription,
    val relatedTrips: List<Trip>,
    val multimedia: List<ItemMultimedia>,
    val numbers: PhoneNumbers,
    val email: EmailAddress,
    val www: Www,
) : Placementable by place {
    /**
     * Reads through to the wrapped place on each access, so it means nothing when
     * place.hasPosition is false.
     */
    val position: LatLngAlt get() = place.position
}
