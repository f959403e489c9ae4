/*
 * Toolbar callbacks to its host for opening the trip or place filter.
 */
package pl.norririo.treespot.componentMap.cumulative.toolbar

interface CumulativeMapToolbarPort {
    fun openTripFilter()

    fun openPoiFilter()
}
