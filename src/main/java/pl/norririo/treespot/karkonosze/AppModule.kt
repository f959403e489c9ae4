/*
 * Defines the app's Koin module, which holds the guide definitions together with the app's own
 * view models and navigation factory.
 */
package pl.norririo.treespot.karkonosze

import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.treespot.commonModel.app.AppNavigationFactory
import pl.norririo.treespot.commonQr.simple.QrActivity
import pl.norririo.treespot.componentCategories.screen.CategoryListViewModel
import pl.norririo.treespot.componentFavourites.model.FavouritesViewModel
import pl.norririo.treespot.guideModel.moduleConfiguration.GuideModuleDefinitions
import pl.norririo.treespot.karkonosze.navigation.appNav.OutsideActivityAppNav
import pl.norririo.treespot.karkonosze.ui.home.HomeViewModel

/** The app's own definitions, with the guide's view models that no component loads. */
object AppModule {
    operator fun invoke(): Module = module {
        // The guide's definitions go into this same module before the app's own.
        GuideModuleDefinitions(this)
        viewModel { FavouritesViewModel(get(), get(), get(), get()) }
        viewModel { HomeViewModel(get(), get(), get(), get(), get()) }
        viewModel { CategoryListViewModel(get()) }
        // A single factory is shared across the app. Its navigation callback opens QR codes only
        // when the context is a QrActivity and does nothing for any other context.
        single { AppNavigationFactory { context -> OutsideActivityAppNav(context) { (context as? QrActivity)?.openQrCodes() } } }
    }
}
