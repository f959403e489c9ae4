/*
 * Effects of the event detail screen: opening the cumulative map with a given policy.
 */
package pl.norririo.treespot.componentEvent.detail.viewData

import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy

sealed class EventDetailViewEffect {
    class OpenCumulativeMap(val policy: CumulativeMapPolicy) : EventDetailViewEffect()
}
