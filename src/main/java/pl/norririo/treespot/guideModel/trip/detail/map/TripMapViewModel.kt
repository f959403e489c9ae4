package pl.norririo.treespot.guideModel.trip.detail.map

import androidx.lifecycle.ViewModel
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

/** The map of a trip's detail: the cumulative map showing only that trip. */
class TripMapViewModel : ViewModel() {

    /** [padding] in pixels around the trip. */
    fun createMapPolicy(tripId: ItemId, padding: Int) = CumulativeMapPolicy(
        CumulativeMapAnimatePolicy.ToTrips(padding, false),
        CumulativeMapLoadPolicy.Trip(ItemModifier.Id(tripId)),
    )
}
