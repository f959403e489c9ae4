/*
 * Lets a host receive a navigation and start it.
 */
package pl.norririo.treespot.componentMap.cumulative.routeDetail.navigation

import pl.norririo.library.navigationEngine.navigation.Navigation

interface NavigationPort {
    fun startNavigation(navigation: Navigation)
}
