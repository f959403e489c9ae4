/*
 * Builds the rotation-following controller from the shared CoroutinePermissions instance and the
 * fast location request, without asking Koin for anything.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import com.github.alvezo.coroutinePermission.CoroutinePermissions
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import pl.norririo.library.mapButtonsLibrary.userLocation.SensorFollowRotationController
import pl.norririo.treespot.commonModel.LocationRequests

/**
 * Registered as a single, so this runs at most once per container and every consumer shares the
 * result.
 */
internal val SensorFollowRotationControllerDefinition: Scope.(DefinitionParameters) -> SensorFollowRotationController =
    { SensorFollowRotationController(CoroutinePermissions.instance, LocationRequests.fastLocationRequest) }
