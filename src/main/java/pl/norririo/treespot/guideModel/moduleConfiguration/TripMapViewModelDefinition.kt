/*
 * Supplies the Koin factory for the trip map view model, which takes no dependencies.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import pl.norririo.treespot.guideModel.trip.detail.map.TripMapViewModel

/**
 * Scope and parameters are both unused here.
 */
internal val TripMapViewModelDefinition: Scope.(DefinitionParameters) -> TripMapViewModel =
    { TripMapViewModel() }
