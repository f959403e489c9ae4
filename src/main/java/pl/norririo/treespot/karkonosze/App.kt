/*
 * Sets up the application process at start. onCreate fixes the app id and version, stores the
 * registered components and then hands over to the base class's onCreate, which, per the comment
 * below, calls initKoin, createDatabases and initializeDatabaseManagers, all of which read that
 * component list. After that it switches WebView debugging and crash collection by build type,
 * starts review-session tracking, sets up push and fetches the FCM token in the background, starts
 * each component's global listeners, and registers the search result subtypes for bundle
 * serialization. Each override here runs the base behaviour first and then lets every component
 * add its part.
 */
package pl.norririo.treespot.karkonosze

import android.webkit.WebView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.time.minutes
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import org.koin.android.ext.android.getKoin
import org.koin.core.module.Module
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponents
import pl.norririo.framework.core_treespot_framework.configuration.AbstractApplicationSettings
import pl.norririo.framework.core_treespot_framework.configuration.CoreTreespotModule
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileSettings
import pl.norririo.framework.core_treespot_framework.file.TreespotFileSettings
import pl.norririo.framework.core_treespot_framework.router.base.ControlledRouter
import pl.norririo.framework.guide.router.ControlledRouterImpl
import pl.norririo.library.androidBundleSerialization.bundle.AndroidBundle
import pl.norririo.library.android_utils_library.isDevelop
import pl.norririo.library.appReviewLibrary.initialization.AppReviewConfiguration
import pl.norririo.library.appReviewLibrary.initialization.HappySessionConfig
import pl.norririo.library.appReviewUiLibrary.initialization.AppReviewUiModule
import pl.norririo.library.coroutinePush.pushManager.PushManager
import pl.norririo.library.coroutinePushFcm.CoroutinePush
import pl.norririo.library.coroutinePushFcm.token.FcmToken
import pl.norririo.library.globalSearchLibrary.globalSearchView.state.GlobalSearchState
import pl.norririo.library.searchLibrary.result.DefaultSearchResult
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.commonModel.screenSearch.SearchResultScreen
import pl.norririo.treespot.featureSettings.SettingsModule
import pl.norririo.treespot.guideCommon.search.result.SearchResultArticle
import pl.norririo.treespot.guideCommon.search.result.SearchResultEvent
import pl.norririo.treespot.guideCommon.search.result.SearchResultLocation
import pl.norririo.treespot.guideCommon.search.result.SearchResultPlace
import pl.norririo.treespot.guideCommon.search.result.SearchResultTrip
import pl.norririo.treespot.guideRepository.AppNavRepositoryModule
import pl.norririo.treespot.karkonosze.push.AppPushListener
import pl.norririo.treespot.karkonosze.service.ServiceModule
import retrofit2.Retrofit

/**
 * The same portal address is repeated in baseUrl and in initializeDatabaseManagers, so a change
 * has to touch all three places.
 */
class App : TreespotApplication("https://guide-portal.example/") {

    override val currentControlledRouter: ControlledRouter = ControlledRouterImpl()
    override val appSettings: AbstractApplicationSettings = ApplicationSettings
    override val appFileSettings: FileSettings = TreespotFileSettings

    override fun onCreate() {
        // These are set before AppReviewConfiguration reads them further down, so the review
        // server gets this id and version.
        Core.APP_ID = "pl.norririo.treespot.karkonosze"
        Core.APP_VERSION = "3.0.0"

        // components is lateinit and is read by initKoin, createDatabases and
        // initializeDatabaseManagers, so it is assigned before super.onCreate(); reading it before
        // this line throws UninitializedPropertyAccessException.
        components = ApplicationComponents.closeRegistration()
        baseUrl = "https://guide-portal.example/"
        super.onCreate()
        // The same flag works both ways: develop builds get WebView remote debugging, and the
        // negation below turns Crashlytics collection off for them, so only non-develop builds
        // send crash reports.
        if (isDevelop) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(!isDevelop)
        // The factory gets the review endpoint, the id and version set above and the develop flag,
        // and is then configured with a HappySessionConfig.
        val factory = AppReviewConfiguration(
            "https://review-server.example:8443/review/",
            Core.APP_ID,
            Core.APP_VERSION,
            isDevelop
        ).initializeFactory(
            HappySessionConfig(
                2,
                2.minutes
            )
        )

        val appReview = factory.create()

        // applicationStarted is a suspend call, so it runs in GlobalScope, which is not tied to
        // any lifecycle, and onCreate returns without waiting for it.
        GlobalScope.launch { appReview.applicationStarted() }

        // getKoin().get<Retrofit>() needs a Retrofit definition in one of the modules returned by
        // initKoin, or Koin throws. The locale is passed as a lambda, so it is read from the
        // current configuration each time it is called, not fixed here.
        CoroutinePush.initialize(
            getKoin().get<Retrofit>(),
            AppPushListener(),
            "push/api",
            { resources.configuration.locale }
        )
        // A failed token fetch is printed and never rethrown, so push setup errors do not crash
        // the app. An existing token is printed only in develop builds.
        GlobalScope.launch {
            val token = FcmToken.get()
            getKoin().get<PushManager>()
            when (token) {
                is FcmToken.Error -> {
                    println(token.throwable)
                    token.throwable.printStackTrace()
                }

                is FcmToken.Exists -> if (isDevelop) println(token.value)
            }
        }

        // Listeners get GlobalScope, so they keep running for the life of the process rather than
        // a single screen.
        components.forEach { component ->
            component.initializeGlobalListeners(GlobalScope)
        }

        // Register the search result subtypes so they can be stored in a bundle
        val bundleSerializer: AndroidBundle = GlobalSearchState.bundleSerializer
        // Only subclasses listed in this module can go through the polymorphic SearchResult
        // serializer. Any other subclass fails with a SerializationException when a search state
        // holding it is written to a bundle.
        bundleSerializer.install(
            SerializersModule {
                polymorphic(SearchResult::class) {
                    subclass(SearchResultTrip::class, SearchResultTrip.serializer())
                    subclass(SearchResultArticle::class, SearchResultArticle.serializer())
                    subclass(SearchResultPlace::class, SearchResultPlace.serializer())
                    subclass(SearchResultEvent::class, SearchResultEvent.serializer())
                    subclass(SearchResultLocation::class, SearchResultLocation.serializer())
                    subclass(DefaultSearchResult.Id::class, DefaultSearchResult.Id.serializer())
                    subclass(SearchResultScreen.Places::class, SearchResultScreen.Places.serializer())
                    subclass(SearchResultScreen.Trips::class, SearchResultScreen.Trips.serializer())
                    subclass(SearchResultScreen.Articles::class, SearchResultScreen.Articles.serializer())
                    subclass(SearchResultScreen.Favourite::class, SearchResultScreen.Favourite.serializer())
                    subclass(SearchResultScreen.Settings::class, SearchResultScreen.Settings.serializer())
                }
            }
        )
    }

    /**
     * Base databases are created first, then each component gets its callback in list order.
     */
    override suspend fun createDatabases() {
        super.createDatabases()
        components.forEach { component -> component.onDatabaseCreation() }
    }

    /**
     * Every component receives the Application and the same portal address once the base managers
     * exist.
     */
    override fun initializeDatabaseManagers() {
        super.initializeDatabaseManagers()
        components.forEach { component ->
            component.onDatabaseManagerCreation(
                this,
                "https://guide-portal.example/"
            )
        }
    }

    /**
     * The returned list holds the app's own modules first, then every component's modules in
     * component order.
     */
    override fun initKoin(): List<Module> {
        val fromComponents = components.flatMap {
            it.modules
        }
        val fromApp = listOf(
            AppModule(),
            SettingsModule(),
            ServiceModule(),
            AppNavRepositoryModule(),
            AppReviewUiModule(),
            CoreTreespotModule()
        )
        return fromApp + fromComponents
    }

    companion object {
        /**
         * The list is kept in the companion so the overrides and any other code in the process
         * read the same list. It is set once in onCreate.
         */
        lateinit var components: List<ApplicationComponent>
    }
}
