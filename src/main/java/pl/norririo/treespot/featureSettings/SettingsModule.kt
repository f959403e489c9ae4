/*
 * Declares the Koin module for the settings screens. Each view model is registered with viewModel,
 * and its constructor arguments are resolved by get() from other loaded modules. invoke lets
 * callers write SettingsModule() to get the settingsModule value.
 */
package pl.norririo.treespot.featureSettings

import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.SettingsDatabaseViewModel
import pl.norririo.treespot.featureSettings.viewModels.OfflineAudioViewModel
import pl.norririo.treespot.featureSettings.viewModels.OfflineMapViewModel
import pl.norririo.treespot.featureSettings.viewModels.OfflinePanoramasViewModel
import pl.norririo.treespot.featureSettings.viewModels.OfflinePhotosViewModel
import pl.norririo.treespot.featureSettings.viewModels.OfflineQuestsViewModel

object SettingsModule {
    operator fun invoke() = settingsModule

    val settingsModule = module {
        viewModel { SettingsDatabaseViewModel(get()) }
        // Each offline view model takes three injected arguments, plus
        // TaskEmitter.BackgroundTaskEmitter passed directly rather than resolved.
        viewModel { OfflinePhotosViewModel(get(), get(), get(), TaskEmitter.BackgroundTaskEmitter) }
        viewModel { OfflineAudioViewModel(get(), get(), get(), TaskEmitter.BackgroundTaskEmitter) }
        viewModel { OfflinePanoramasViewModel(get(), get(), get(), TaskEmitter.BackgroundTaskEmitter) }
        viewModel { OfflineMapViewModel(get(), get(), get(), TaskEmitter.BackgroundTaskEmitter) }
        viewModel {
            // The first argument is resolved under the "quest" qualifier, so a definition
            // registered with that name must exist or creation fails.
            OfflineQuestsViewModel(get(named("quest")), get(), get(), TaskEmitter.BackgroundTaskEmitter)
        }
    }
}
