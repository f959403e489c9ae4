package pl.norririo.library.appReviewUiLibrary.initialization

import org.koin.core.module.Module
import org.koin.dsl.module

/** The review dialog needs nothing of its own: it takes the ReviewFactory that the configuration loads. */
object AppReviewUiModule {
    operator fun invoke(): Module = module { }
}
