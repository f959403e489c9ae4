/*
 * Implements AppNavigation for code already inside the app's navigation host. Most requests become
 * NavController navigations to a destination id, with arguments filled in by a lambda. Weather and
 * the map instead start separate screens through the Context, and the QR action is handed to the
 * qrClick callback. Only the three constructor values are kept.
 */
package pl.norririo.treespot.karkonosze.navigation.appNav

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.navigation.NavController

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
import pl.norririo.treespot.karkonosze.ui.guide.cumulative.CumulativeMapEntryPoint

class InsideActivityAppNav(
    private val navController: NavController,
    private val context: Context,
    private val qrClick: () -> Unit,
) : AppNavigation {

    private fun Id.toItemId(): ItemId = ItemId.fromId(this)

    /**
     * This has the same name as the Context extension, but it navigates within the current
     * NavController instead of starting a new activity. Each call builds a fresh Bundle and passes
     * it as the navigation arguments.
     */
    private fun startWithDestination(dest: Int, modifyBundle: (Bundle) -> Unit = {}) {
        navController.navigate(dest, Bundle().apply(modifyBundle))
    }

    override fun openPlaceDetail(placeId: Id) {
        startWithDestination(R.id.feature_place_detail) {
            it.putItemId(placeId.toItemId())
        }
    }

    override fun openEventDetail(eventId: Id) {
        startWithDestination(R.id.feature_event_detail) {
            it.putItemId(eventId.toItemId())
        }
    }

    override fun openWeather() {
        // Weather opens as a separate activity rather than as a NavController destination, so it
        // receives no arguments.
        context.startActivity(Intent(context, WeatherActivity::class.java))
    }

    override fun openTripDetail(tripId: Id) {
        startWithDestination(R.id.feature_trip_detail) {
            it.putItemId(tripId.toItemId())
        }
    }

    override fun openArticleDetail(itemId: Id) {
        startWithDestination(R.id.feature_article_detail) {
            it.putItemId(itemId.toItemId())
        }
    }

    override fun openPlaces() {
        startWithDestination(R.id.feature_places)
    }

    override fun openTrips() {
        startWithDestination(R.id.feature_trips)
    }

    override fun openEvents() {
        startWithDestination(R.id.feature_events)
    }

    override fun openArticles() {
        startWithDestination(R.id.feature_articles)
    }

    override fun openFavourites() {
        startWithDestination(R.id.feature_favourites)
    }

    override fun openHome() {
        // This pops back to emptyAppFragment inclusively, removing it and everything above it. If
        // emptyAppFragment is not on the back stack, popBackStack returns false and the stack is
        // unchanged.
        navController.popBackStack(R.id.emptyAppFragment, true)
    }

    override fun openSettings() {
        startWithDestination(R.id.feature_settings)
    }

    override fun openPracticalInformations() {
        // This reuses the categories destination, preset to place categories with a fixed category
        // id of 80.
        startWithDestination(R.id.feature_categories) {
            it.putCategoryType(CategoryType.PLACE)
            it.putCategoryId(80)
        }
    }

    override fun openQr() {
        qrClick()
    }

    override fun openAboutApp() {
        startWithDestination(R.id.aboutAppFragment) {
            it.putSlug("app-info")
        }
    }

    override fun openAccessibilityStatement() {
        startWithDestination(R.id.accessibilityStatementFragment) {
            it.putSlug("app-accessibility")
        }
    }

    override fun openCategories(categoryType: CategoryType) {
        startWithDestination(R.id.feature_categories) {
            it.putCategoryType(categoryType)
        }
    }

    override fun navigateWithCreator(destinationCreator: DestinationCreator) {
        // Destinations are navigated in the order the creator returns them, so several of them
        // stack up with the last one on top. A destination with a null bundle is navigated with
        // empty arguments.
        destinationCreator.navigate().forEach { destination ->
            startWithDestination(destination.id) {
                newBundle->
                destination.bundle?.let { newBundle.putAll(it) }
            }
        }
    }

    override fun openPolicyPrivacy() {
        startWithDestination(R.id.policyPrivacyFragment)
    }

    override fun openMap() {
        // This builds the default policy from context.dip(20) and then starts the map entry point
        // the same way the overload that takes a policy does.
        val policy = CumulativeMapPolicy.createDefault(context.dip(20))
        CumulativeMapEntryPoint(context).startWithPolicy(policy)
    }

    override fun openMap(policy: CumulativeMapPolicy) {
        CumulativeMapEntryPoint(context).startWithPolicy(policy)
    }
}
