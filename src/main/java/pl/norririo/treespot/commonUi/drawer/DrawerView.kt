/*
 * Connects the drawer layout's menu items to AppNavigation destinations. A caller passes the
 * drawer's root view to initClicks, which binds the views already in it instead of inflating new
 * ones and gives each item one click handler. The places, trips and events items all call
 * openCategories and differ only by their CategoryType.
 */
package pl.norririo.treespot.commonUi.drawer

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonUi.databinding.LayoutDrawerBinding
import pl.norririo.treespot.coretreespotbridge.category.CategoryType

class DrawerView(
    private val appNavigation: AppNavigation,
    val activity: FragmentActivity
) {

    /**
     * drawerView must be the root of the drawer layout, because binding looks up every menu item
     * inside it and fails if one is absent.
     */
    fun initClicks(drawerView: ViewGroup) {
        LayoutDrawerBinding.bind(drawerView).apply {
            menuMap.onClick { appNavigation.openMap() }
            menuPlaces.onClick { appNavigation.openCategories(CategoryType.PLACE) }
            menuTrips.onClick { appNavigation.openCategories(CategoryType.TRIP) }
            menuEvents.onClick { appNavigation.openCategories(CategoryType.EVENT) }
            menuFavourites.onClick { appNavigation.openFavourites() }
            menuSettings.onClick { appNavigation.openSettings() }
            menuInformations.onClick { appNavigation.openPracticalInformations() }
            menuWeather.onClick { appNavigation.openWeather() }
            menuAboutApp.onClick { appNavigation.openAboutApp() }
        }
    }

    private fun View.onDrawerClick(lambda: () -> Unit) {
        this.onClick {
            activity.finish()
            lambda()
        }
    }
}
