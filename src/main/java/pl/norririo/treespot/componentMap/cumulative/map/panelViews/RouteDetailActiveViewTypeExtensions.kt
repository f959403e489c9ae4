/*
 * Maps each route-detail panel type to two things: the view that fills the panel and the button
 * that selects it. Because both lookups switch on the same enum, a panel and its button stay
 * paired through the type alone.
 */
package pl.norririo.treespot.componentMap.cumulative.map.panelViews

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import pl.norririo.treespot.componentMap.R
import pl.norririo.treespot.componentMap.cumulative.map.poiView.RouteDetailPoiView
import pl.norririo.treespot.componentMap.cumulative.routeDetail.RouteDetailActiveViewType
import pl.norririo.treespot.componentMap.cumulative.routeDetail.panelViews.RouteDetailChartView
import pl.norririo.treespot.componentMap.cumulative.routeDetail.panelViews.RouteDetailEmptyView
import pl.norririo.treespot.componentMap.cumulative.routeDetail.panelViews.RouteDetailInfoView
import pl.norririo.treespot.componentMap.cumulative.routeDetail.panelViews.RouteDetailNavigationView

/**
 * Each call constructs a new view instance. A caller that switches panels therefore gets a fresh
 * view, not a reused one.
 */
fun RouteDetailActiveViewType.createView(context: Context): View = when (this) {
    RouteDetailActiveViewType.EMPTY -> RouteDetailEmptyView(context)
    RouteDetailActiveViewType.INFO -> RouteDetailInfoView(context)
    RouteDetailActiveViewType.POI -> RouteDetailPoiView(context)
    RouteDetailActiveViewType.CHART -> RouteDetailChartView(context)
    RouteDetailActiveViewType.NAVIGATION -> RouteDetailNavigationView(context)
}
/**
 * The button is found by id inside root, with the result typed as ImageView. root must contain
 * each of these ids as an ImageView. EMPTY is paired with the hide-panel button.
 */
fun RouteDetailActiveViewType.getButtonView(root: ViewGroup): ImageView = when (this) {
    RouteDetailActiveViewType.EMPTY -> root.findViewById(R.id.hide_panel_button)
    RouteDetailActiveViewType.INFO -> root.findViewById(R.id.info_panel_button)
    RouteDetailActiveViewType.POI -> root.findViewById(R.id.poi_panel_button)
    RouteDetailActiveViewType.CHART -> root.findViewById(R.id.chart_panel_button)
    RouteDetailActiveViewType.NAVIGATION -> root.findViewById(R.id.navigate_panel_button)
}
