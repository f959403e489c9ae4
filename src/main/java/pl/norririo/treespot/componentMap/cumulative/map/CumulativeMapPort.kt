package pl.norririo.treespot.componentMap.cumulative.map

import pl.norririo.framework.core.id.Id
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy

/** What the map screen asks of its activity. */
interface CumulativeMapPort {
    val policy: CumulativeMapPolicy

    fun selectEndNavigationPoint(latLng: LatLngAlt)

    fun openNavigation()

    fun onEmptyPlaceInMapClicked()

    fun moveToPlace(placeId: Id)

    fun selectPlace(placeId: Id)

    fun selectTrip(tripId: Id)

    fun deselectTrip()

    fun openPoiFilter()
}

/** What the route detail panel asks of its activity. */
interface MapRouteDetailPort {
    fun stopNavigation()

    fun deselectTrip()
}
