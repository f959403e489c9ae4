/*
 * Supplies the Koin factory for the trip detail view model, mixing two repositories resolved by
 * type with the static permissions instance.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import com.github.alvezo.coroutinePermission.CoroutinePermissions
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import pl.norririo.treespot.guideModel.trip.detail.TripDetailFeatureViewModel

/**
 * Named arguments keep the two get() calls tied to their own parameter types, so the
 * tripDetailRepository and favouritesRepository types must both be registered.
 */
internal val TripDetailFeatureViewModelDefinition: Scope.(DefinitionParameters) -> TripDetailFeatureViewModel =
    {
        TripDetailFeatureViewModel(
            tripDetailRepository = get(),
            permissions = CoroutinePermissions.instance,
            favouritesRepository = get()
        )
    }
