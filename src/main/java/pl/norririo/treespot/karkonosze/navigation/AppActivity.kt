/*
 * Hosts the guide's screens in one navigation host. QR results, drawer clicks and screen requests
 * all go through a single navigation object built from that host's controller. onCreate sets the
 * layout before anything reads the lazy navHost, then wires the drawer. The menu closes on each
 * destination change, and the activity finishes once the back stack returns to the empty start
 * screen.
 */
package pl.norririo.treespot.karkonosze.navigation

import android.os.Bundle
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.fragment.NavHostFragment
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.library.view_utils_library.toast
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonQr.treespot.TreespotQrActivity
import pl.norririo.treespot.commonUi.drawer.DrawerView
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.qr.TreespotQrListener
import pl.norririo.treespot.karkonosze.R
import pl.norririo.treespot.karkonosze.navigation.appNav.InsideActivityAppNav
import pl.norririo.treespot.treespotCommon.baseItem.Www

/**
 * The in-app hub that hosts the guide's screens by destination: the intent's destination id is
 * opened with the intent's extras as its arguments. Backing out of the first screen, or openHome,
 * closes the hub.
 */
class AppActivity : TreespotQrActivity(), AppNavigationProvider, DrawerMenuView {

    /**
     * This is lazy so the fragment lookup happens after setContentView. Read earlier, it would
     * find no fragment and fail the cast.
     */
    private val navHost by lazy { supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment }

    private val drawer by lazy { findViewById<DrawerLayout>(R.id.drawer_layout) }

    /**
     * The QR action handed to the inside navigation calls openQrCodes on this activity.
     */
    override val appNavigation: AppNavigation by lazy { InsideActivityAppNav(navHost.navController, this) { openQrCodes() } }

    /**
     * Unknown codes and a missing camera permission only show a toast. Item codes open the
     * matching detail screen in this host through appNavigation.
     */
    override val listener = object : TreespotQrListener {
        override fun unknownCode(code: TreespotCode) = toast(R.string.error_occurred)
        override fun noCameraPermission() = toast(R.string.msg_require_camera)
        override fun openArticleDetail(itemId: ItemId) = appNavigation.openArticleDetail(itemId)
        override fun openTripDetail(itemId: ItemId) = appNavigation.openTripDetail(itemId)
        override fun openEventDetail(itemId: ItemId) = appNavigation.openEventDetail(itemId)
        override fun openPlaceDetail(itemId: ItemId) = appNavigation.openPlaceDetail(itemId)
        override fun openWebsite(www: Www) = www.openInBrowser(this@AppActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app)
        DrawerView(appNavigation, this).initClicks(findViewById(R.id.layout_drawer))
        val navController = navHost.navController
        navController.addOnDestinationChangedListener { _, _, _ -> closeMenu() }
        // Every screen change lands here once done, so a pop and a following navigate count as one.
        navHost.childFragmentManager.addOnBackStackChangedListener {
            // A null current destination is treated as the empty start screen, so it also finishes
            // the activity.
            if ((navController.currentDestination?.id ?: R.id.emptyAppFragment) == R.id.emptyAppFragment) finish()
        }
        val destination = intent.extras?.getNavigationDestination() ?: -1
        // A value of -1 means the extras hold no destination. savedInstanceState is checked so a
        // recreated activity keeps its restored back stack instead of opening the screen a second
        // time.
        if (destination != -1 && savedInstanceState == null) navController.navigate(destination, intent.extras)
    }

    override fun openMenu() = drawer.openDrawer(GravityCompat.START)

    override fun closeMenu() = drawer.closeDrawer(GravityCompat.START)
}
