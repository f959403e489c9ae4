/*
 * Supplies the Koin factory for the user location view model from static permissions, one
 * Koin-resolved dependency and the fast location request.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import com.github.alvezo.coroutinePermission.CoroutinePermissions
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.treespot.commonModel.LocationRequests

/**
 * Only the middle positional argument comes from Koin; its type is inferred from the constructor's
 * second parameter.
 */
internal val UserLocationViewModelDefinition: Scope.(DefinitionParameters) -> UserLocationViewModel =
    { UserLocationViewModel(CoroutinePermissions.instance, get(), LocationRequests.fastLocationRequest) }
