package pl.norririo.treespot.componentMap.mapRoute

import pl.norririo.framework.core.id.Id
import pl.norririo.treespot.commonModel.app.AppNavigationProvider

/** Whether a route has a page of its own to open from its panel. */
sealed class MapRouteDetailConnection {
    class CanStartDetail(private val tripId: Id) : MapRouteDetailConnection() {
        fun startDetail(port: AppNavigationProvider) = port.appNavigation.openTripDetail(tripId)
    }

    object CannotStartDetail : MapRouteDetailConnection()
}
