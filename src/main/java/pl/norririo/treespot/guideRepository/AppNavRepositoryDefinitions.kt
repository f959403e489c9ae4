/*
 * Registers the guide's repositories, storages, loaders and routers into a Koin module so other
 * code can resolve them, most of them through a shared interface. Most entries are lazy
 * singletons. The three factories build a new object on each request, and the two loaders share
 * one name qualifier. Nothing is built while invoke runs: a definition runs only when something
 * asks for it, and it may then ask for other entries, so the order of declarations inside invoke
 * does not matter.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind

import pl.norririo.framework.core_database.loader.CoroutineSimpleLoader
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.treespot.guideCommon.article.repository.ArticleDetailRepository
import pl.norririo.treespot.guideCommon.article.repository.ArticleRepository
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.event.repository.EventRepository
import pl.norririo.treespot.guideCommon.location.repository.LocationRepository
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository
import pl.norririo.treespot.guideCommon.news.repository.NewsRepository
import pl.norririo.treespot.guideCommon.openSchedule.OpenScheduleRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterStorage
import pl.norririo.treespot.guideCommon.place.repository.PlaceDetailRepository
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.segment.StyledSegmentsRepository
import pl.norririo.treespot.guideCommon.segment.storage.SegmentStorage
import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTagRepository
import pl.norririo.treespot.guideCommon.trip.repository.TripDetailRepository
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.guideCommon.type.GuideTypeRepository
import pl.norririo.treespot.guideRepository.segment.tags.tag.RouteSegmentTagStorage
import pl.norririo.treespot.guideRepository.segment.tags.tagValue.RouteSegmentTagValueStorage
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

/**
 * Implementing Function1<Module, Unit> lets this object be called like a function on a Module. The
 * same type also matches Module.() -> Unit, the shape Koin uses for module declarations.
 */
internal object AppNavRepositoryDefinitions : Function1<Module, Unit> {
  /**
   * [module] is the module being filled. Calling this twice on the same module, or alongside another
   * module that declares the same type and qualifier, makes Koin reject the duplicate instead of
   * replacing it, because every entry passes override = false.
   */
  override fun invoke(module: Module) {
    // override = false means a second definition for the same type and qualifier is an error, not
    // a silent replacement. Set it to true only if a test or flavour module is meant to shadow
    // an entry.
    // No qualifier: the definition is found by type alone, so only one unnamed
    // CategoryBridgeRepository may exist across all loaded modules.
    // createdAtStart = false keeps the singleton lazy. It is built on the first request, and any
    // failure in its factory surfaces at that call site, not at startup.
    module.single(createdAtStart = false, override = false, definition = CategoryBridgeRepositoryFactory)
        .bind(CategoryRepository::class)
    module.single(createdAtStart = false, override = false, definition = EventBridgeRepositoryFactory)
        .bind(EventRepository::class)
    module.single(createdAtStart = false, override = false, definition = PlaceBridgeRepositoryFactory)
        .bind(PlaceRepository::class)
    // No bind here, so this singleton is found only by the exact type NewsApiFactory returns, not
    // through any shared interface.
    module.single(createdAtStart = false, override = false, definition = NewsApiFactory)
    module.single(createdAtStart = false, override = false, definition = PlaceDetailBridgeRepositoryFactory)
        .bind(PlaceDetailRepository::class)
    module.single(createdAtStart = false, override = false, definition = TripBridgeRepositoryFactory)
        .bind(TripRepository::class)
    module.single(createdAtStart = false, override = false, definition = TripDetailBridgeRepositoryFactory)
        .bind(TripDetailRepository::class)
    module.single(createdAtStart = false, override = false,
        definition = TreespotModifierRepresentationRepositoryFactory)
        .bind(ModifierRepresentationRepository::class)
    module.single(createdAtStart = false, override = false, definition = TreespotFavouritesRepositoryFactory)
        .bind(FavouritesRepository::class)
    // Callers must ask with the qualifier TreespotDatabaseManager to get this loader, because the
    // definition is registered under that name rather than by type alone.
    module.single(named("TreespotDatabaseManager"), createdAtStart = false, override = false,
        definition = SimpleDatabaseLoaderFactory)
        .bind(SimpleLoader::class)
    // Reusing the name from the entry above is accepted only while the two factories register
    // different types. If both returned the same type, override = false would make this second
    // entry a rejected duplicate.
    module.single(named("TreespotDatabaseManager"), createdAtStart = false, override = false,
        definition = DatabaseCoroutineSimpleLoaderFactory)
        .bind(CoroutineSimpleLoader::class)
    module.single(createdAtStart = false, override = false, definition = SqlItemMultimediaRepositoryFactory)
        .bind(ItemMultimediaRepository::class)
    module.single(createdAtStart = false, override = false, definition = SqlArticleRepositoryFactory)
        .bind(ArticleRepository::class)
    module.single(createdAtStart = false, override = false, definition = SqlArticleDetailRepositoryFactory)
        .bind(ArticleDetailRepository::class)
    module.single(createdAtStart = false, override = false, definition = SqlLocationRepositoryFactory)
        .bind(LocationRepository::class)
    module.single(createdAtStart = false, override = false, definition = SqlParameterRepositoryFactory)
        .bind(ParameterRepository::class)
    // Because this is a singleton, any state the storage keeps is shared by every caller until the
    // Koin context is stopped.
    module.single(createdAtStart = false, override = false, definition = CachedParameterStorageFactory)
        .bind(ParameterStorage::class)
    // Like the NewsApiFactory entry, this has no bind, so it can be resolved only by its own
    // concrete type.
    module.single(createdAtStart = false, override = false, definition = SegmentIdRepositoryFactory)
    module.single(createdAtStart = false, override = false, definition = DbOpenScheduleRepositoryFactory)
        .bind(OpenScheduleRepository::class)
    module.single(createdAtStart = false, override = false, definition = StyledSegmentsRepositoryFactory)
        .bind(StyledSegmentsRepository::class)
    // factory runs its definition again on every request, so each caller gets its own router and
    // no router state is shared. There is no createdAtStart flag because factories are never built
    // ahead of time.
    module.factory(override = false, definition = ControlledRouterFactory)
    module.factory(override = false, definition = RouterTypeFactory)
    // This is bound to an interface like the singletons, but it is a factory. Each lookup of
    // NewsRepository therefore returns a new object, and two callers never see the same instance.
    module.factory(override = false, definition = NewsNetworkRepositoryFactory)
        .bind(NewsRepository::class)
    // The two cached tag storages are singletons, so any state they hold is shared by every class
    // that resolves RouteSegmentTagStorage or RouteSegmentTagValueStorage.
    module.single(createdAtStart = false, override = false, definition = CachedRouteSegmentTagStorageFactory)
        .bind(RouteSegmentTagStorage::class)
    module.single(createdAtStart = false, override = false, definition = CachedRouteSegmentTagValueStorageFactory)
        .bind(RouteSegmentTagValueStorage::class)
    module.single(createdAtStart = false, override = false, definition = SqlRouteSegmentTagRepositoryFactory)
        .bind(RouteSegmentTagRepository::class)
    // bind adds GuideTypeRepository as a secondary type. A lookup by that interface returns this
    // same singleton, and the type that SqlTypeRepositoryFactory itself returns stays resolvable
    // as well.
    module.single(createdAtStart = false, override = false, definition = SqlTypeRepositoryFactory)
        .bind(GuideTypeRepository::class)
    module.single(createdAtStart = false, override = false, definition = GpxSegmentStorageFactory)
        .bind(SegmentStorage::class)
  }
}
