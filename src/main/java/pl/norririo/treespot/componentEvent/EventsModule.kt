/*
 * Declares the Koin module for the event screens, with one view model factory each for the
 * calendar, list, modifiers and detail views. Three of the factories resolve repositories from the
 * Koin graph, so those repositories must be declared in another loaded module.
 */
package pl.norririo.treespot.componentEvent

import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.treespot.componentEvent.calendar.EventCalendarViewModel
import pl.norririo.treespot.componentEvent.detail.EventDetailViewModel
import pl.norririo.treespot.componentEvent.list.EventListViewModel
import pl.norririo.treespot.componentEvent.modifier.EventModifiersViewModel
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.event.repository.EventRepository
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

internal object EventsModule {

    /**
     * Because this is the invoke operator, callers write EventsModule() as if calling a
     * constructor, and each call returns a new Module.
     */
    operator fun invoke(): Module {
        // With createdAtStart false, nothing is created eagerly at startup. With override false,
        // Koin rejects a second definition of the same type instead of replacing it.
        return module(
            createdAtStart = false,
            override = false
        ) {
            viewModel { EventCalendarViewModel() }
            viewModel { EventListViewModel(get<EventRepository>(), get<CategoryRepository>()) }
            viewModel { EventModifiersViewModel(get<ModifierRepresentationRepository>()) }
            viewModel { EventDetailViewModel(get<EventRepository>(), get<FavouritesRepository>()) }
        }
    }
}
