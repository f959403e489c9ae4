/*
 * Immutable snapshot of the cumulative map: regular and event POIs, styled segments, the selected
 * route and optional navigation start and end points, empty or null by default.
 */
package pl.norririo.treespot.componentMap.cumulative.map.viewData

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.treespot.commonMap.poi.Poi
import pl.norririo.treespot.componentMap.mapRoute.MapRoute
import pl.norririo.treespot.guideCommon.segment.StylableSegment

data class CumulativeMapViewState(
    val pois: List<Poi> = listOf(),
    val eventPois: List<Poi> = listOf(),
    val segments: List<StylableSegment> = listOf(),
    val selectedTrip: MapRoute? = null,
    val navigationStartPoint: LatLngAlt? = null,
    val navigationEndPoint: LatLngAlt? = null
)
