/*
 * Turns map requests into one-shot effects. A route provider is resolved against the route
 * repository, and a place id is looked up for its position. Each request runs in its own coroutine
 * and posts its result through the same effect data, so results may arrive in the order the loads
 * finish rather than the order they were asked.
 */
package pl.norririo.treespot.componentMap.cumulative

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.framework.core.id.Id
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.componentMap.cumulative.viewData.CumulativeFeatureViewEffect
import pl.norririo.treespot.componentMap.mapRoute.MapRouteProvider
import pl.norririo.treespot.componentMap.mapRoute.MapRouteRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository

/** The map screen's own work: routes to open and places to move to. */
class CumulativeMapFeatureViewModel(
    private val placeRepository: PlaceRepository,
    private val mapRouteRepository: MapRouteRepository,
) : BaseCoroutineViewModel() {
    private val mutableEffectData = MutableLiveData<LifecycledObject<CumulativeFeatureViewEffect>>()
    val effectData: LiveData<LifecycledObject<CumulativeFeatureViewEffect>> = mutableEffectData

    fun loadFromProvider(provider: MapRouteProvider, startNavigation: Boolean) {
        // The navigation flag travels unchanged alongside the loaded route.
        launch { mutableEffectData.postEvent(CumulativeFeatureViewEffect.MapRouteLoaded(provider.provide(mapRouteRepository), startNavigation)) }
    }

    /** A place without a position is not moved to. */
    fun moveToPlace(id: Id) {
        launch {
            // A missing place also posts nothing.
            placeRepository.getPlace(ItemId.fromId(id))?.takeIf { it.hasPosition }
                ?.let { mutableEffectData.postEvent(CumulativeFeatureViewEffect.MoveToPosition(it.position)) }
        }
    }
}
