/*
 * Supplies the Koin factory for the trip content view model, built only from the static
 * permissions instance.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import com.github.alvezo.coroutinePermission.CoroutinePermissions
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import pl.norririo.treespot.guideModel.trip.detail.content.TripContentViewModel

/**
 * Nothing is resolved from the scope, so this factory adds no Koin dependencies.
 */
internal val TripContentViewModelDefinition: Scope.(DefinitionParameters) -> TripContentViewModel =
    { TripContentViewModel(CoroutinePermissions.instance) }
