/*
 * Registers the map feature's dependencies with Koin: one search engine built fresh for each
 * request and five view models. Constructor arguments are resolved by type from the container
 * through get() when each view model is created.
 */
package pl.norririo.treespot.componentMap.moduleConfiguration

import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.library.searchLibrary.engine.SearchRepositoryAssembler
import pl.norririo.library.searchLibrary.limit.NumberLimit
import pl.norririo.treespot.componentMap.cumulative.CumulativeMapFeatureViewModel
import pl.norririo.treespot.componentMap.cumulative.map.CumulativeMapViewModel
import pl.norririo.treespot.componentMap.cumulative.routeDetail.MapRouteViewModel
import pl.norririo.treespot.componentMap.cumulative.toolbar.CumulativeMapToolbarViewModel
import pl.norririo.treespot.componentMap.navigation.MapNavigationViewModel
import pl.norririo.treespot.guideCommon.search.source.PlaceSearchSource
import pl.norririo.treespot.guideCommon.search.source.TripSearchSource

internal val MapModuleDefinitions = fun Module.() {
    // With factory, every injection gets a new engine. The place and trip sources are each paired
    // with a limit of 10.
    factory<SearchEngine> {
        SearchRepositoryAssembler()
            .withSource(PlaceSearchSource.Factory(get()), NumberLimit.of(10))
            .withSource(TripSearchSource.Factory(get()), NumberLimit.of(10))
            .create()
    }
    viewModel<MapRouteViewModel> {
        MapRouteViewModel()
    }
    viewModel<MapNavigationViewModel> {
        // Each get() resolves by the parameter's type, so every parameter type needs a definition
        // in a loaded module, or creation fails at runtime.
        MapNavigationViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel<CumulativeMapFeatureViewModel> {
        CumulativeMapFeatureViewModel(
            get(),
            get()
        )
    }
    viewModel<CumulativeMapViewModel> {
        CumulativeMapViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel<CumulativeMapToolbarViewModel> { CumulativeMapToolbarViewModel() }
}
