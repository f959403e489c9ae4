package pl.norririo.library.appReviewLibrary.initialization

import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import pl.norririo.library.appReviewLibrary.review.ReviewFactory

/**
 * The review server at [url] is told how the user answered; a develop build keeps the answers to
 * itself.
 */
class AppReviewConfiguration(
    private val url: String,
    private val appId: String,
    private val appVersion: String,
    private val isDevelop: Boolean
) {
    /** Builds the factory and puts it into Koin, where screens find it. */
    fun initializeFactory(config: HappySessionConfig): ReviewFactory =
        ReviewFactory(config, System.getProperty("review.server.url") ?: url, appId, appVersion, isDevelop).also { factory ->
            loadKoinModules(module { single { factory } })
        }
}
