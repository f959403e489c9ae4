/*
 * Declares the calls screens use to open other screens, together with a provider that exposes an
 * AppNavigation and a factory that builds one from a Context. Screens depend only on these
 * interfaces.
 */
package pl.norririo.treespot.commonModel.app

import android.content.Context
import pl.norririo.framework.core.destination.DestinationCreator
import pl.norririo.framework.core.id.Id
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy

/** Every screen the app can open. */
interface AppNavigation {
    fun openPlaceDetail(placeId: Id)
    fun openEventDetail(eventId: Id)
    fun openWeather()
    fun openTripDetail(tripId: Id)
    fun openArticleDetail(itemId: Id)
    fun openPlaces()
    fun openTrips()
    fun openEvents()
    fun openArticles()
    fun openFavourites()
    fun openHome()
    fun openSettings()
    fun openPracticalInformations()
    fun openQr()
    fun openAboutApp()
    fun openAccessibilityStatement()
    fun openCategories(categoryType: CategoryType)
    /**
     * Opens whatever destination the creator describes, for screens not listed above.
     */
    fun navigateWithCreator(destinationCreator: DestinationCreator)
    fun openPolicyPrivacy()
    fun openMap()
    /**
     * Opens the map with a cumulative map policy, unlike the overload without one.
     */
    fun openMap(policy: CumulativeMapPolicy)
}

interface AppNavigationProvider {
    val appNavigation: AppNavigation
}

/**
 * As a fun interface, it can be implemented by a lambda that takes a Context.
 */
fun interface AppNavigationFactory {
    fun fromContext(context: Context): AppNavigation
}
