package pl.norririo.treespot.componentMap.cumulative.routeDetail.panelViews

import android.content.Context
import android.view.View
import pl.norririo.treespot.componentMap.mapRoute.MapRoute

/** A view of the route detail panel. */
interface RouteDetailView {
    fun render(mapRoute: MapRoute)
}

/** The hidden panel's view: nothing. */
internal class RouteDetailEmptyView(context: Context) : View(context), RouteDetailView {
    override fun render(mapRoute: MapRoute) = Unit
}
