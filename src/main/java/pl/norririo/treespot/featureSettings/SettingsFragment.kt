/*
 * Drives the settings screen. It shows the database status, lets the user manage offline photos
 * and offline maps, stores the Wi-Fi-only synchronization choice, switches the app language and
 * opens the info pages. Everything is wired in onViewStateRestored: it creates the database
 * binder, subscribes to each view model's state and one-shot effects, and only then starts the
 * three view models. State updates redraw the database panel. Effects either become a bundle of
 * background service tasks, a no-internet toast or the offline map area picker.
 */
package pl.norririo.treespot.featureSettings

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionManager
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.sharedViewModel
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.core.extensions.putServiceTask
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.LoadingType
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.SettingsDatabaseViewEffect
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.SettingsDatabaseViewModel
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.SettingsViewState
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewEffect
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.featureSettings.binder.DatabaseViewBinder
import pl.norririo.treespot.featureSettings.databinding.FragmentSettingsBinding
import pl.norririo.treespot.featureSettings.map_area.MapAreaScreen
import pl.norririo.treespot.featureSettings.moduleConfiguration.SettingsSettings
import pl.norririo.treespot.featureSettings.viewModels.OfflineMapViewModel
import pl.norririo.treespot.featureSettings.viewModels.OfflinePhotosViewModel

class SettingsFragment : Fragment() {

    /**
     * Built lazily from the fragment's own layoutInflater, so onCreateView hands back this root
     * and never inflates into the container.
     */
    private val viewBinding: FragmentSettingsBinding by lazyFragment { FragmentSettingsBinding.inflate(layoutInflater) }

    /**
     * Assigned in onViewStateRestored before any observer is registered. onNewDatabaseResponse
     * reads it, so a state delivered earlier would hit an uninitialized lateinit.
     */
    private lateinit var databaseViewBinder: DatabaseViewBinder

    private val synchronizationPreferences: SynchronizationPreferences by inject()
    /**
     * Koin sharedViewModel scopes these to the host activity, so their state outlives the
     * pop-and-navigate done by recreateFragment.
     */
    private val databaseViewModel: SettingsDatabaseViewModel by sharedViewModel()
    private val offlinePhotosDataViewModel: OfflinePhotosViewModel by sharedViewModel()
    private val offlineMapsDataViewModel: OfflineMapViewModel by sharedViewModel()
    private val backgroundTaskExecutor: BackgroundTaskExecutor by inject()
    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Rebuilt on every view restore so it always wraps the current settingsLayout, not one
        // from a destroyed view.
        databaseViewBinder = DatabaseViewBinder(viewBinding.settingsLayout)

        // Null states are skipped, so onNewDatabaseResponse always gets a real SettingsViewState.
        databaseViewModel.viewStateData.observeSkipNull(viewLifecycleOwner) { onNewDatabaseResponse(it) }

        viewBinding.offlinePhotos.bindViewModel(
            offlinePhotosDataViewModel,
            viewLifecycleOwner
        )
        viewBinding.offlineMaps.bindViewModel(
            offlineMapsDataViewModel,
            viewLifecycleOwner,
            TreespotApplication.fileSettings.getFileProvider(FileType.MAP)
        )

        databaseViewModel.viewEffectData.observeEvent(
            viewLifecycleOwner,
            ::onNewSettingsDatabaseViewEffect
        )
        // Both offline view models emit OfflineDataViewEffect, so they share one handler.
        offlinePhotosDataViewModel.viewEffectData.observeEvent(
            viewLifecycleOwner,
            ::onNewOfflineDataViewEffect
        )
        offlineMapsDataViewModel.viewEffectData.observeEvent(
            viewLifecycleOwner,
            ::onNewOfflineDataViewEffect
        )

        // Started after every observer is attached, so the effects these calls trigger already
        // have a listener.
        databaseViewModel.start()
        offlinePhotosDataViewModel.start()
        offlineMapsDataViewModel.start()

        // Set before the change listener is attached, so writing the stored value back into the
        // switch does not save it again.
        viewBinding.overWifi.isChecked = synchronizationPreferences.synchronizeOverWifiOnly()
        prepareApplicationVersion(Core.APP_VERSION)
        viewBinding.aboutApp.onClick(::navigateToAboutApp)
        viewBinding.policyPrivacy.onClick(::navigateToPolicyPrivacy)
        viewBinding.accessibilityStatement.onClick(::navigateToAccessibilityStatement)
        viewBinding.accessibilitySettings.onClick { openAccessibilitySettings() }
        viewBinding.overWifi.setOnCheckedChangeListener { _, isChecked ->
            synchronizationPreferences.putSynchronizeOverWifi(isChecked)
        }

        // Push the content below the status bar
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The top system inset becomes the root's top margin. The insets are returned as
                // they are, so later listeners still see them.
                topMargin = insets.systemWindowInsetTop
            }
            insets
        }
        // The cast throws if the host is not an AppCompatActivity.
        val languageManager = LanguageManager(activity as AppCompatActivity)
        viewBinding.languagePl.onClick {
            languageManager.setLanguage(requireContext(), "pl")
            // The language takes effect only after the screen is rebuilt with the new locale's
            // resources.
            recreateFragment()
        }
        viewBinding.languageEn.onClick {
            languageManager.setLanguage(requireContext(), "en")
            recreateFragment()
        }
        viewBinding.languageDe.onClick {
            languageManager.setLanguage(requireContext(), "de")
            recreateFragment()
        }
        viewBinding.languageCz.onClick {
            // Gets the language code "cs", not the view name's suffix.
            languageManager.setLanguage(requireContext(), "cs")
            recreateFragment()
        }

        prepareBottomAppBar()
    }

    private fun prepareBottomAppBar() {
        // The drawer opens only when the context implements DrawerMenuView. Otherwise the click
        // does nothing.
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }
    }

    /**
     * Takes a View so the method can be passed as a reference to onClick.
     */
    private fun navigateToPolicyPrivacy(view: View) {
        appNavigationProvider.appNavigation.openPolicyPrivacy()
    }

    private fun navigateToAccessibilityStatement(view: View) {
        appNavigationProvider.appNavigation.openAccessibilityStatement()
    }

    private fun navigateToAboutApp(view: View) {
        appNavigationProvider.appNavigation.openAboutApp()
    }

    private fun openAccessibilitySettings() {
        val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
        // FLAG_ACTIVITY_NEW_TASK opens the system accessibility settings in a separate task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    // Reopens the settings screen so that a changed language takes effect
    private fun recreateFragment() {
        // Pops this screen, then navigates to the same destination. The new fragment instance
        // reads strings in the newly set language. All four animations use the bottom slide, so
        // leaving and entering look the same.
        findNavController().popBackStack()
        val navOptions = NavOptions.Builder()
            .setEnterAnim(R.anim.slide_in_bottom)
            .setExitAnim(R.anim.slide_out_bottom)
            .setPopEnterAnim(R.anim.slide_in_bottom)
            .setPopExitAnim(R.anim.slide_out_bottom)
            .build()
        findNavController().navigate(R.id.feature_settings, null, navOptions)
    }

    /**
     * Precedence is loading, then error, then info. For example, loadingType other than NONE with
     * showError true shows only the loading view. Each branch hides the other panels, so exactly
     * one is visible.
     */
    private fun onNewDatabaseResponse(viewState: SettingsViewState) {
        // Animates the panel swap that the calls below cause on the root.
        TransitionManager.beginDelayedTransition(viewBinding.root)
        if (viewState.loadingType != LoadingType.NONE) {
            databaseViewBinder.hideError()
            databaseViewBinder.showLoading(viewState.loadingType)
        } else if (viewState.showError) {
            databaseViewBinder.hideLoading()
            // Retry re-runs the update-time check rather than the full database update.
            databaseViewBinder.showError(viewState.errorMessage) { databaseViewModel.checkUpdateTime() }
        } else {
            databaseViewBinder.hideLoading()
            databaseViewBinder.hideError()
            // The button callback starts the update through the view model, which answers with a
            // Synchronize effect.
            databaseViewBinder.showDbInfo(viewState.isDatabaseUpToDate) {
                databaseViewModel.onUpdateDatabaseClicked()
            }
        }
    }

    private fun onNewSettingsDatabaseViewEffect(settingsDatabaseViewEffect: SettingsDatabaseViewEffect) {
        when (settingsDatabaseViewEffect) {
            is SettingsDatabaseViewEffect.Synchronize -> {
                // The view model's task list goes straight to the background executor.
                startBgService(settingsDatabaseViewEffect.tasks)
            }
        }
    }

    private fun onNewOfflineDataViewEffect(offlineDataViewEffect: OfflineDataViewEffect) {
        when (offlineDataViewEffect) {
            is OfflineDataViewEffect.Synchronize -> {
                startBgService(offlineDataViewEffect.tasks)
            }
            OfflineDataViewEffect.NoInternetError -> {
                // Long toast, since this effect carries no message of its own.
                Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_LONG).show()
            }
            OfflineDataViewEffect.MapCreator -> {
                // The picker is limited to the offline zoom range from the module settings.
                val mapAreaScreen = MapAreaScreen(
                    SettingsSettings.minOfflineMapsZoom,
                    SettingsSettings.maxOfflineMapsZoom
                )
                // Started with the host activity, not this fragment, so it does not depend on the
                // fragment's lifecycle.
                mapAreaScreen.start(requireActivity())
            }
        }
    }

    private fun prepareApplicationVersion(version: String) {
        // Built as the localized label, a colon and the version, e.g. "<label>: 1.2.3".
        viewBinding.applicationVersion.text =
            getString(R.string.application_version) + ": " + version
    }

    private fun startBgService(tasks: List<Pair<ServiceTask, Int>>) {
        // Every (task, int) pair goes into a single Bundle, so one execute call carries the whole
        // batch. An empty list still runs the executor with an empty Bundle.
        Bundle().apply {
            tasks.forEach {
                putServiceTask(it.first, it.second)
            }
            backgroundTaskExecutor.execute(this)
        }
    }
}
