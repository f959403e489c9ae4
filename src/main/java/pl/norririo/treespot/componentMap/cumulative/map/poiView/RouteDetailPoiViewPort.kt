package pl.norririo.treespot.componentMap.cumulative.map.poiView

import pl.norririo.framework.core.id.Id

/** What the route's place pager asks of its activity: a tap opens a place, a swipe shows it on the map. */
interface RouteDetailPoiViewPort {
    fun selectPlace(placeId: Id)

    fun moveToPlace(placeId: Id)
}
