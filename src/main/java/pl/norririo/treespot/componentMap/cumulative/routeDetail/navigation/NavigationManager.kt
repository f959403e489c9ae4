/*
 * Turns device location updates into navigation messages. startNavigation subscribes to fast
 * location requests in the given scope. It passes each usable position to the supplied Navigation,
 * hands the resulting message to the listener and remembers that message's result. isNavigating
 * reads the stored job and result. stopNavigation cancels the subscription and clears both, so
 * isNavigating stays false until a new start delivers a message.
 */
package pl.norririo.treespot.componentMap.cumulative.routeDetail.navigation

import com.github.alvezo.coroutineLocation.provider.observeLocation
import com.github.alvezo.coroutineLocation.state.LocationState
import com.github.alvezo.coroutinePermission.CoroutinePermissions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.navigationEngine.navigation.Navigation
import pl.norririo.library.navigationEngine.navigation.NavigationMessage
import pl.norririo.library.navigationEngine.state.NavigationResult
import pl.norririo.treespot.commonModel.LocationRequests
import pl.norririo.treespot.componentMap.cumulative.routeDetail.MapRouteViewResult

internal class NavigationManager(
    private val coroutineScope: CoroutineScope
) {

    /**
     * Handle of the running location observer; null before the first start and after
     * stopNavigation.
     */
    private var locationJob: Job? = null
    /**
     * Result of the latest message; it stays null until the first position arrives, so a session
     * that has started but has no position yet does not count as navigating.
     */
    private var lastResult: NavigationResult? = null

    fun startNavigation(
        navigation: Navigation,
        listener: (NavigationMessage) -> Unit
    ) {
        // Cancels any earlier observer first so only one location stream feeds the listener and
        // writes lastResult.
        locationJob?.cancel()
        locationJob = observeLocation(
            coroutineScope,
            LocationRequests.fastLocationRequest,
            CoroutinePermissions.instance
        ) { locationState: LocationState ->
            locationState.toLatLngAlt()?.let { position ->
                val navigationMessage = navigation.updateLocation(position)
                listener(navigationMessage)
                // Stored after the listener runs, so isNavigating called from inside the listener
                // still sees the previous result.
                lastResult = navigationMessage.result
            }
        }
    }

    fun isNavigating(): Boolean {
        // After a Finished result this returns false even though the location job is not cancelled
        // here.
        return locationJob != null && lastResult != null && lastResult != NavigationResult.Finished
    }

    fun stopNavigation(): MapRouteViewResult.NewNavigationMessage {
        locationJob?.cancel()
        locationJob = null
        lastResult = null
        // Returns a result whose navigation message is null rather than returning nothing.
        return MapRouteViewResult.NewNavigationMessage(navigationMessage = null)
    }

}
