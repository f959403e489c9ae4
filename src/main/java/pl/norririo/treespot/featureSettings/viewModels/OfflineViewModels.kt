/*
 * Gives each kind of offline data to the shared OfflineDataViewModel by passing it a service task
 * and a file type. Photos, audio, panoramas and quests differ only in those arguments. Quests
 * reuse the photo file type, but their files come from the FileSettings passed to them. The map
 * view model also replaces the effect it sends for a download.
 */
package pl.norririo.treespot.featureSettings.viewModels

import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core_treespot_framework.backgroundTask.NetworkState
import pl.norririo.framework.core_treespot_framework.file.FileSettings
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewEffect
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewModel

/** The guide's pictures, for use without internet. */
class OfflinePhotosViewModel(files: FileSettings, preferences: SynchronizationPreferences, network: NetworkState, emitter: TaskEmitter) :
    OfflineDataViewModel(files, preferences, network, emitter, ServiceTask.PHOTOS, FileType.PHOTO)

/**
 * Audio files, fetched by the AUDIO service task.
 */
class OfflineAudioViewModel(files: FileSettings, preferences: SynchronizationPreferences, network: NetworkState, emitter: TaskEmitter) :
    OfflineDataViewModel(files, preferences, network, emitter, ServiceTask.AUDIO, FileType.AUDIO)

/**
 * Panorama files, fetched by the PANORAMAS service task.
 */
class OfflinePanoramasViewModel(files: FileSettings, preferences: SynchronizationPreferences, network: NetworkState, emitter: TaskEmitter) :
    OfflineDataViewModel(files, preferences, network, emitter, ServiceTask.PANORAMAS, FileType.PANORAMA)

/** Quests keep their pictures under a file settings of their own. */
class OfflineQuestsViewModel(questFiles: FileSettings, preferences: SynchronizationPreferences, network: NetworkState, emitter: TaskEmitter) :
    OfflineDataViewModel(questFiles, preferences, network, emitter, ServiceTask.QUESTS, FileType.PHOTO)

/** Map tiles: a download starts with picking the area (MapAreaScreen). */
class OfflineMapViewModel(files: FileSettings, preferences: SynchronizationPreferences, network: NetworkState, emitter: TaskEmitter) :
    OfflineDataViewModel(files, preferences, network, emitter, ServiceTask.MAP, FileType.MAP) {
    /**
     * Replaces the base class's download effect with MapCreator, which carries no zoom range or
     * area; MapAreaScreen supplies those.
     */
    override fun downloadEffect() = OfflineDataViewEffect.MapCreator
}
