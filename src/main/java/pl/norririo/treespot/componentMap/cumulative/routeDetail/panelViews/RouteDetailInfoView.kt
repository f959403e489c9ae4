/*
 * Fills the route summary panel. render loads the route photo into the category image and writes
 * the name, duration and length. It shows the more button only when the route's detail connection
 * can start a detail screen. The hosting context must implement AppNavigationProvider, because it
 * is cast to one and passed to the detail start on click.
 */
package pl.norririo.treespot.componentMap.cumulative.routeDetail.panelViews

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.library.units.duration.toStringMinute
import pl.norririo.library.view_utils_library.getLayoutInflater
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.componentMap.R
import pl.norririo.treespot.componentMap.mapRoute.MapRoute
import pl.norririo.treespot.componentMap.mapRoute.MapRouteDetailConnection

internal class RouteDetailInfoView(
    context: Context
) : ConstraintLayout(context), RouteDetailView {

    init {
        getLayoutInflater().inflate(R.layout.route_detail_info_view, this, true)
    }

    override fun render(mapRoute: MapRoute) {

        mapRoute.photo
            .load(context)
            .loadInto(findViewById(R.id.trip_category_image))


        findViewById<TextView>(R.id.trip_detail_name).text = mapRoute.name
        findViewById<AppCompatTextView>(R.id.trip_duration).text = mapRoute.duration.toStringMinute()
        findViewById<AppCompatTextView>(R.id.trip_length).text = mapRoute.length.toStringKmMetres()

        // The cast runs on every render, even when the button ends up hidden. It throws
        // ClassCastException if the view was built with a context that is not an
        // AppNavigationProvider.
        val port = (context as AppNavigationProvider)
        when (val connection = mapRoute.mapRouteDetailConnection) {

            is MapRouteDetailConnection.CanStartDetail -> {
                findViewById<ImageView>(R.id.route_detail_more_button).run {
                    showView()
                    // The click uses the connection captured during this render.
                    onClick {
                        connection.startDetail(port)
                    }
                }
            }
            MapRouteDetailConnection.CannotStartDetail -> {
                findViewById<ImageView>(R.id.route_detail_more_button).hideView()
            }
            else -> {

            }
        }
    }

}
