/*
 * Starts the guide's screens from outside the hub by launching it at a destination, with arguments
 * written into the launch bundle. The detail screens share openItem, which turns the raw Id into
 * an ItemId first. Weather and the map start their own entry points instead of the hub. openQr
 * defers to the qrClick callback supplied by the caller.
 */
package pl.norririo.treespot.karkonosze.navigation.appNav

import android.content.Context
import android.content.Intent
import pl.norririo.framework.core.destination.DestinationCreator
import pl.norririo.framework.core.id.Id
import pl.norririo.framework.guide.extensions.putCategoryId
import pl.norririo.framework.guide.extensions.putSlug
import pl.norririo.library.view_utils_library.dip
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.extensions.putCategoryType
import pl.norririo.treespot.featureWeather.WeatherActivity
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.karkonosze.R
import pl.norririo.treespot.karkonosze.navigation.startWithDestination
import pl.norririo.treespot.karkonosze.ui.guide.cumulative.CumulativeMapEntryPoint

/** Navigation from outside the in-app hub: each screen opens AppActivity on its destination. */
class OutsideActivityAppNav(
    private val context: Context,
    private val qrClick: () -> Unit,
) : AppNavigation {

    /**
     * ItemId.fromId converts the framework Id before it is stored, so the four detail screens all
     * receive their id in the same form.
     */
    private fun openItem(dest: Int, id: Id) = context.startWithDestination(dest) { it.putItemId(ItemId.fromId(id)) }

    override fun openPlaceDetail(placeId: Id) = openItem(R.id.feature_place_detail, placeId)

    override fun openEventDetail(eventId: Id) = openItem(R.id.feature_event_detail, eventId)

    override fun openTripDetail(tripId: Id) = openItem(R.id.feature_trip_detail, tripId)

    override fun openArticleDetail(itemId: Id) = openItem(R.id.feature_article_detail, itemId)

    /**
     * Weather is a separate activity, started directly with no destination or extras.
     */
    override fun openWeather() {
        context.startActivity(Intent(context, WeatherActivity::class.java))
    }

    override fun openPlaces() = context.startWithDestination(R.id.feature_places)

    override fun openTrips() = context.startWithDestination(R.id.feature_trips)

    override fun openEvents() = context.startWithDestination(R.id.feature_events)

    override fun openArticles() = context.startWithDestination(R.id.feature_articles)

    override fun openFavourites() = context.startWithDestination(R.id.feature_favourites)

    /** The home screen is where this navigation lives. */
    override fun openHome() = Unit

    override fun openSettings() = context.startWithDestination(R.id.feature_settings)

    /**
     * Passes category id 80 along with the PLACE type.
     */
    override fun openPracticalInformations() = context.startWithDestination(R.id.feature_categories) {
        it.putCategoryType(CategoryType.PLACE)
        it.putCategoryId(80)
    }

    override fun openQr() = qrClick()

    /**
     * The about and accessibility screens each get a fixed slug in their arguments.
     */
    override fun openAboutApp() = context.startWithDestination(R.id.aboutAppFragment) { it.putSlug("app-info") }

    override fun openAccessibilityStatement() =
        context.startWithDestination(R.id.accessibilityStatementFragment) { it.putSlug("app-accessibility") }

    override fun openCategories(categoryType: CategoryType) =
        context.startWithDestination(R.id.feature_categories) { it.putCategoryType(categoryType) }

    /**
     * Each destination the creator returns starts its own launch, in list order, and its bundle,
     * when not null, is copied into that launch's arguments. An empty list starts nothing, and
     * three destinations start three launches.
     */
    override fun navigateWithCreator(destinationCreator: DestinationCreator) {
        destinationCreator.navigate().forEach { destination ->
            context.startWithDestination(destination.id) { bundle -> destination.bundle?.let { bundle.putAll(it) } }
        }
    }

    override fun openPolicyPrivacy() = context.startWithDestination(R.id.policyPrivacyFragment)

    /**
     * The default policy gets 20 dp converted to pixels for this context's display density; at a
     * density of 2 that is 40.
     */
    override fun openMap() = openMap(CumulativeMapPolicy.createDefault(context.dip(20)))

    /**
     * Any policy, the default included, is started through CumulativeMapEntryPoint rather than the
     * hub.
     */
    override fun openMap(policy: CumulativeMapPolicy) = CumulativeMapEntryPoint(context).startWithPolicy(policy)
}
