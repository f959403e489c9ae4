/*
 * Registers the guide feature's view models and two shared singletons into whatever Koin module it
 * is invoked with. Most factories come from separate top-level definition values, and the trip
 * modifiers one is written inline. The two singles are also bound to a second type, so a request
 * for FollowRotationController or DatabaseUpdateTime is answered by that same instance. Being a
 * Function1<Module, Unit>, the object can be passed wherever a module-building function is
 * expected.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import pl.norririo.framework.core_database.databaseManager.DatabaseUpdateTime
import pl.norririo.library.mapButtonsLibrary.userLocation.FollowRotationController
import pl.norririo.treespot.guideModel.trip.modifier.TripModifiersViewModel

internal object GuideModuleDefinitions : Function1<Module, Unit> {

    override fun invoke(module: Module) {
        with(module) {

            // viewModel entries are created per owner through Koin's Android support, and their
            // get() calls run only then, so the order of registration here does not matter.
            viewModel(definition = PlaceModifiersViewModelDefinition)

            // Defined inline, unlike its neighbours, but resolved the same way: the repository is
            // looked up by type at creation.
            viewModel { TripModifiersViewModel(modifierRepresentationRepository = get()) }

            viewModel(definition = MapModifiersViewModelDefinition)

            viewModel(definition = ArticleListViewModelDefinition)

            viewModel(definition = PlaceListViewModelDefinition)

            viewModel(definition = TripListViewModelDefinition)

            viewModel(definition = PlaceDetailViewModelDefinition)

            viewModel(definition = ArticleDetailViewModelDefinition)

            viewModel(definition = TripDetailFeatureViewModelDefinition)

            viewModel(definition = TripContentViewModelDefinition)

            viewModel(definition = TripMapViewModelDefinition)

            // One controller for the whole container, also reachable under the
            // FollowRotationController type.
            single(definition = SensorFollowRotationControllerDefinition).bind(FollowRotationController::class)

            viewModel(definition = UserLocationViewModelDefinition)

            // The memory manager is registered once and can be requested as DatabaseUpdateTime as
            // well.
            single(definition = DatabaseManagerMemoryDefinition).bind(DatabaseUpdateTime::class)
        }
    }
}
