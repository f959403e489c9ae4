/*
 * Shows the home screen: a flat panorama header plus tappable entries that hand off to the
 * activity's AppNavigation. The view model is shared with the activity, so its search flag and
 * loaded recommendations outlive this fragment's view. When the view state is restored, the
 * fragment starts location caching and the view model's load, and it registers a back handler tied
 * to the view lifecycle. Pause, resume and destroy-view calls drive the panorama renderer, and
 * ShortcutsPort calls forward to the same navigation.
 */
package pl.norririo.treespot.karkonosze.ui.home

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import com.google.vr.sdk.widgets.pano.VrPanoramaView
import org.koin.android.viewmodel.ViewModelOwner
import org.koin.android.viewmodel.ext.android.sharedViewModel
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.karkonosze.R
import pl.norririo.treespot.karkonosze.ui.home.language.LanguageDialog
import pl.norririo.treespot.karkonosze.ui.home.shortcuts.ShortcutsPort
import pl.norririo.treespot.treespotCommon.location.LocationCacheLoader

class HomeFragment : Fragment(R.layout.fragment_home), ShortcutsPort {
    /**
     * Scoped to the activity, so any fragment of that activity asking this way gets the same
     * instance and sees the same search state.
     */
    private val viewModel: HomeViewModel by sharedViewModel(owner = { ViewModelOwner.from(requireActivity()) })

    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()

    /**
     * Read through the provider on each use rather than stored, so every click goes to whatever
     * AppNavigation the provider holds at that moment.
     */
    private val navigation: AppNavigation
        get() = appNavigationProvider.appNavigation

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        LocationCacheLoader.loadWithoutPermission()
        // The view model runs its loads inside executeOnce under one key, and this call repeats on
        // every view restore.
        viewModel.load()

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner
        ) {
            // A null value counts as not searching. While search is open, back only closes it;
            // otherwise the callback removes itself before re-dispatching, since the dispatcher
            // would call it again and loop if it stayed registered.
            if (viewModel.searchStateData.value == true) {
                viewModel.changeSearchState()
            } else {
                remove()
                requireActivity().onBackPressed()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The info, fullscreen and stereo buttons are switched off so the panorama acts as a plain
        // header.
        requireView().findViewById<VrPanoramaView>(R.id.panorama_view).setInfoButtonEnabled(false)
        requireView().findViewById<VrPanoramaView>(R.id.panorama_view)
            .setFullscreenButtonEnabled(false)
        requireView().findViewById<VrPanoramaView>(R.id.panorama_view)
            .setStereoModeButtonEnabled(false)
        // The bitmap is decoded from resources every time a view is created; TYPE_MONO means one
        // equirectangular image, not a stacked stereo pair.
        requireView().findViewById<VrPanoramaView>(R.id.panorama_view).loadImageFromBitmap(
            BitmapFactory.decodeResource(resources, R.drawable.panorama),
            VrPanoramaView.Options().apply { inputType = VrPanoramaView.Options.TYPE_MONO })

        // Clicks are bound here because prepareClicks uses requireView, which throws before the
        // view exists.
        prepareClicks()
    }

    /**
     * Places, trips and events open the categories screen filtered by CategoryType. The
     * ShortcutsPort methods below use separate navigation entries for these instead.
     */
    private fun prepareClicks() {
        requireView().findViewById<TextView>(R.id.intro_map).onClick {
            navigation.openMap()
        }

        requireView().findViewById<TextView>(R.id.intro_places).onClick {
            navigation.openCategories(CategoryType.PLACE)
        }

        requireView().findViewById<TextView>(R.id.intro_trips).onClick {
            navigation.openCategories(CategoryType.TRIP)
        }

        requireView().findViewById<TextView>(R.id.intro_informations).onClick {
            navigation.openPracticalInformations()
        }

        requireView().findViewById<TextView>(R.id.intro_events).onClick {
            navigation.openCategories(CategoryType.EVENT)
        }

        requireView().findViewById<ImageView>(R.id.intro_language).onClick {
            openLanguageDialog()
        }

        requireView().findViewById<ImageView>(R.id.intro_weather).onClick {
            navigation.openWeather()
        }

        requireView().findViewById<ImageView>(R.id.intro_settings).onClick {
            navigation.openSettings()
        }

        requireView().findViewById<ImageView>(R.id.intro_planner).onClick {
            navigation.openFavourites()
        }

        requireView().findViewById<ImageView>(R.id.intro_about).onClick {
            navigation.openAboutApp()
        }
    }

    private fun openLanguageDialog() {
        // The child fragment manager ties the dialog to this fragment, and the tag lets the
        // manager find the shown dialog.
        LanguageDialog().show(childFragmentManager, LANGUAGE_DIALOG_TAG)
    }

    private val LANGUAGE_DIALOG_TAG: String = "LANGUAGE_DIALOG_TAG"

    override fun openArticles() =
        navigation.openArticles()

    override fun openPlaces() =
        navigation.openPlaces()

    override fun openTrips() =
        navigation.openTrips()

    override fun openEvents() =
        navigation.openEvents()

    /**
     * Shortcut category access always opens the PLACE type.
     */
    override fun openCategories() =
        navigation.openCategories(CategoryType.PLACE)

    override fun openFavourites() =
        navigation.openFavourites()

    override fun openQrFinder() =
        navigation.openQr()

    override fun openMap() =
        navigation.openMap()

    override fun openSettings() =
        navigation.openSettings()

    override fun openAboutApp() =
        navigation.openAboutApp()

    override fun onPause() {
        super.onPause()
        // This pairs with resumeRendering in onResume, so the renderer only runs while the
        // fragment is resumed.
        requireView().findViewById<VrPanoramaView>(R.id.panorama_view).pauseRendering()
    }

    override fun onDestroyView() {
        // The panorama's renderer and bitmap go with the view; a new view loads them again.
        requireView().findViewById<VrPanoramaView>(R.id.panorama_view).shutdown()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<VrPanoramaView>(R.id.panorama_view).resumeRendering()

        // The flag is refreshed on each resume, so a locale changed while another screen was open
        // shows on return.
        setLanguageFlag()
    }

    private fun setLanguageFlag() {
        // Only bare language codes match. A value such as "pl_PL" hits no branch and leaves the
        // current icon unchanged.
        when (LanguageManager.currentLocale.toString()) {
            "cs" -> setLanguageDrawable(R.drawable.flag_cz)
            "de" -> setLanguageDrawable(R.drawable.flag_de)
            "en" -> setLanguageDrawable(R.drawable.flag_en)
            "pl" -> setLanguageDrawable(R.drawable.flag_pl)
        }
    }

    private fun setLanguageDrawable(id: Int) {
        requireView().findViewById<ImageView>(R.id.intro_language)
            .setImageDrawable(resources.getDrawable(id))
    }
}
