/*
 * Ten navigation actions the home shortcuts call. Each implementation decides how its screen
 * opens.
 */
package pl.norririo.treespot.karkonosze.ui.home.shortcuts

/** What the home screen's shortcuts open. */
interface ShortcutsPort {
    fun openArticles()
    fun openPlaces()
    fun openTrips()
    fun openEvents()
    fun openCategories()
    fun openFavourites()
    fun openQrFinder()
    fun openMap()
    fun openSettings()
    fun openAboutApp()
}
