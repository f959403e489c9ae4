/*
 * Shows a route's navigation state. render toggles the start button, picks an instruction or
 * status text, and binds the remaining distance and travel times through NavigationViewBinder.
 * When the message result is Navigating, its remaining distance and duration calculator are used.
 * Otherwise it uses the whole route length with a default calculator. The hosting context must
 * implement NavigationPort, and the start button forwards the route's navigation to it.
 */
package pl.norririo.treespot.componentMap.cumulative.routeDetail.panelViews

import android.content.Context
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.library.navigationEngine.configuration.DurationCalculator
import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.library.navigationEngine.state.NavigationResult
import pl.norririo.library.navigationViewLibrary.NavigationViewBinder
import pl.norririo.library.navigationViewLibrary.generateTextToSpeech
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.getLayoutInflater
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.componentMap.R
import pl.norririo.treespot.componentMap.cumulative.routeDetail.navigation.NavigationPort
import pl.norririo.treespot.componentMap.mapRoute.MapRoute
import pl.norririo.treespot.guideModel.R as GuideModelR

internal class RouteDetailNavigationView(
    context: Context
) : ConstraintLayout(context), RouteDetailView {

    init {
        getLayoutInflater().inflate(R.layout.route_detail_navigation_view, this, true)
    }

    /**
     * Cast at construction, so building this view with any other context type fails at once with
     * ClassCastException.
     */
    private val port = (context as NavigationPort)

    override fun render(mapRoute: MapRoute) {
        val emptyNavigationMessage: Boolean = mapRoute.navigationMessage == null

        // Visible only when there is no current message and a navigation exists; for example, a
        // message whose result is Finished keeps the button hidden.
        if (emptyNavigationMessage && mapRoute.navigation != null) {
            findViewById<MaterialButton>(R.id.route_detail_start_navigation_button).run {
                showView()
                onClick {
                    port.startNavigation(mapRoute.navigation)
                }
            }
        }
        else {
            findViewById<MaterialButton>(R.id.route_detail_start_navigation_button).hideView()
        }

        val commandsAheadOfUser = mapRoute.navigationMessage?.commandsAheadOfUser
        // The nearest upcoming command comes first, then the out-of-route text, then the
        // end-of-route text, else blank; an OutOfRoute message that still has a closest command
        // shows the command.
        val navigationText = when {
            commandsAheadOfUser?.closestCommand != null -> {
                commandsAheadOfUser.closestCommand!!.generateTextToSpeech(context)
            }
            mapRoute.navigationMessage?.result is NavigationResult.OutOfRoute -> context.getString(GuideModelR.string.out_of_route)
            mapRoute.navigationMessage?.result is NavigationResult.Finished -> context.getString(GuideModelR.string.end_of_the_route)
            else -> ""
        }

        findViewById<TextView>(R.id.route_detail_navigation_text).text = navigationText

        // Distance and times left while navigating, else those of the whole route.
        val navigating = mapRoute.navigationMessage?.result as? NavigationResult.Navigating
        // A Navigating result with distanceToEnd of 1.2 km gives 1.2 km; any other result, or no
        // message at all, uses the full route length.
        val left = navigating?.distanceToEnd ?: mapRoute.length
        val durations = navigating?.durationCalculator ?: DurationCalculator()
        NavigationViewBinder(this).run {
            bindDistanceToEnd(navigating != null, left)
            bindTimeToEnd(navigating != null, durations.durationFor(left, NavigationType.FOOT))
            // The walk, bike and car times all use the same remaining distance; the foot duration
            // is computed twice, once for the time to end and once for the walk time.
            bindWalkTimeToEnd(durations.durationFor(left, NavigationType.FOOT))
            bindBikeTimeToEnd(durations.durationFor(left, NavigationType.BIKE))
            bindCarTimeToEnd(durations.durationFor(left, NavigationType.CAR))
            // Also tells the binder whether the result is OutOfRoute, with foot as the mode.
            setNavigation(navigating != null, mapRoute.navigationMessage?.result is NavigationResult.OutOfRoute, NavigationType.FOOT)
        }
    }

}
