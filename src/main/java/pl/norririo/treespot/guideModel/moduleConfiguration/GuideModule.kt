package pl.norririo.treespot.guideModel.moduleConfiguration

import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.treespot.componentFavourites.model.FavouritesViewModel

/** The guide's view models and shared singletons as one Koin module, with the favourites screen's. */
object GuideModule {
    operator fun invoke(): Module = module {
        GuideModuleDefinitions(this)
        viewModel { FavouritesViewModel(get(), get(), get(), get()) }
    }
}
