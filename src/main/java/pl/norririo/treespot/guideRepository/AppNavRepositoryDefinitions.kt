package pl.norririo.treespot.guideRepository

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind

import pl.norririo.framework.core_database.configuration.RouterType
import pl.norririo.framework.core_database.loader.CoroutineSimpleLoader
import pl.norririo.framework.core_database.loader.DatabaseCoroutineSimpleLoader
import pl.norririo.framework.core_database.loader.SimpleDatabaseLoader
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.core_treespot_framework.router.base.ControlledRouter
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
import pl.norririo.treespot.guideRepository.article.SqlArticleDetailRepository
import pl.norririo.treespot.guideRepository.article.SqlArticleRepository
import pl.norririo.treespot.guideRepository.category.CategoryBridgeRepository
import pl.norririo.treespot.guideRepository.favourites.TreespotFavouritesRepository
import pl.norririo.treespot.guideRepository.item.EventBridgeRepository
import pl.norririo.treespot.guideRepository.item.PlaceBridgeRepository
import pl.norririo.treespot.guideRepository.item.PlaceDetailBridgeRepository
import pl.norririo.treespot.guideRepository.item.TripBridgeRepository
import pl.norririo.treespot.guideRepository.item.TripDetailBridgeRepository
import pl.norririo.treespot.guideRepository.location.SqlLocationRepository
import pl.norririo.treespot.guideRepository.modifier.TreespotModifierRepresentationRepository
import pl.norririo.treespot.guideRepository.multimedia.SqlItemMultimediaRepository
import pl.norririo.treespot.guideRepository.news.NewsApi
import pl.norririo.treespot.guideRepository.news.NewsNetworkRepository
import pl.norririo.treespot.guideRepository.openSchedule.DbOpenScheduleRepository
import pl.norririo.treespot.guideRepository.parameter.CachedParameterStorage
import pl.norririo.treespot.guideRepository.parameter.SqlParameterRepository
import pl.norririo.treespot.guideRepository.segment.SegmentIdRepository
import pl.norririo.treespot.guideRepository.segment.storage.GpxSegmentStorage
import pl.norririo.treespot.guideRepository.segment.tags.SqlRouteSegmentTagRepository
import pl.norririo.treespot.guideRepository.segment.tags.tag.CachedRouteSegmentTagStorage
import pl.norririo.treespot.guideRepository.segment.tags.tag.RouteSegmentTagStorage
import pl.norririo.treespot.guideRepository.segment.tags.tagValue.CachedRouteSegmentTagValueStorage
import pl.norririo.treespot.guideRepository.segment.tags.tagValue.RouteSegmentTagValueStorage
import pl.norririo.treespot.guideRepository.type.SqlTypeRepository
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

/**
 * Registers the guide repositories, storages, loaders and routers into the given Koin module.
 * Every entry is lazy or per-request, so no instance is built here. Declaration order therefore
 * does not decide which dependency is constructed first.
 */
internal object AppNavRepositoryDefinitions : Function1<Module, Unit> {
  /**
   * [module] is the module being filled. Calling this twice on the same module, or alongside another
   * module that declares the same type and qualifier, makes Koin reject the duplicate instead of
   * replacing it, because every entry passes override = false.
   */
  override fun invoke(module: Module) {
    // false means a second definition for the same type and qualifier is an error, not a silent
    // replacement. Set this to true only if a test or flavour module is meant to shadow this
    // entry.
    val permitDuplicate: Boolean = false
    val defCategoryBridgeRepository: Definition<CategoryBridgeRepository> =
        CategoryBridgeRepositoryFactory
    // No qualifier: the definition is found by type alone, so only one unnamed
    // CategoryBridgeRepository may exist across all loaded modules.
    val qualifier = null
    val definition: BeanDefinition<CategoryBridgeRepository>
    // createdAtStart = false keeps the singleton lazy. It is built on the first request, and any
    // failure in its factory surfaces at that call site, not at startup.
    definition = module.single(qualifier, createdAtStart = false, override = permitDuplicate,
        definition = defCategoryBridgeRepository)
    // Binding the interface lets callers ask for CategoryRepository and receive this same single
    // instance. Without it, only requests for the concrete CategoryBridgeRepository would resolve.
    // The other bind calls below follow the same pattern.
    definition.bind(pl.norririo.treespot.guideCommon.category.repository.CategoryRepository::class)
    val permitDuplicate1: Boolean = false
    val defEventBridgeRepository: Definition<EventBridgeRepository> =
        EventBridgeRepositoryFactory
    val qualifier1 = null
    val definition1: BeanDefinition<EventBridgeRepository>
    definition1 = module.single(qualifier1, createdAtStart = false, override = permitDuplicate1,
        definition = defEventBridgeRepository)
    definition1.bind(pl.norririo.treespot.guideCommon.event.repository.EventRepository::class)
    val permitDuplicate2: Boolean = false
    val defPlaceBridgeRepository: Definition<PlaceBridgeRepository> =
        PlaceBridgeRepositoryFactory
    val qualifier2 = null
    val definition2: BeanDefinition<PlaceBridgeRepository>
    definition2 = module.single(qualifier2, createdAtStart = false, override = permitDuplicate2,
        definition = defPlaceBridgeRepository)
    definition2.bind(pl.norririo.treespot.guideCommon.place.repository.PlaceRepository::class)
    val permitDuplicate3: Boolean = false
    val defNewsApi: Definition<NewsApi> =
        NewsApiFactory
    val qualifier3 = null
    // NewsApi gets no extra bind, so it resolves only by its concrete type.
    module.single(qualifier3, createdAtStart = false, override = permitDuplicate3,
        definition = defNewsApi)
    val permitDuplicate4: Boolean = false
    val defPlaceDetailBridgeRepository: Definition<PlaceDetailBridgeRepository> =
        PlaceDetailBridgeRepositoryFactory
    val qualifier4 = null
    val definition4: BeanDefinition<PlaceDetailBridgeRepository>
    definition4 = module.single(qualifier4, createdAtStart = false, override = permitDuplicate4,
        definition = defPlaceDetailBridgeRepository)
    definition4.bind(pl.norririo.treespot.guideCommon.place.repository.PlaceDetailRepository::class)
    val permitDuplicate5: Boolean = false
    val defTripBridgeRepository: Definition<TripBridgeRepository> =
        TripBridgeRepositoryFactory
    val qualifier5 = null
    val definition5: BeanDefinition<TripBridgeRepository>
    definition5 = module.single(qualifier5, createdAtStart = false, override = permitDuplicate5,
        definition = defTripBridgeRepository)
    definition5.bind(pl.norririo.treespot.guideCommon.trip.repository.TripRepository::class)
    val permitDuplicate6: Boolean = false
    val defTripDetailBridgeRepository: Definition<TripDetailBridgeRepository> =
        TripDetailBridgeRepositoryFactory
    val qualifier6 = null
    val definition6: BeanDefinition<TripDetailBridgeRepository>
    definition6 = module.single(qualifier6, createdAtStart = false, override = permitDuplicate6,
        definition = defTripDetailBridgeRepository)
    definition6.bind(pl.norririo.treespot.guideCommon.trip.repository.TripDetailRepository::class)
    val permitDuplicate7: Boolean = false
    val defTreespotModifierRepresentationRepository: Definition<TreespotModifierRepresentationRepository> =
        TreespotModifierRepresentationRepositoryFactory
    val qualifier7 = null
    val definition7: BeanDefinition<TreespotModifierRepresentationRepository>
    definition7 = module.single(qualifier7, createdAtStart = false, override = permitDuplicate7,
        definition = defTreespotModifierRepresentationRepository)
    definition7.bind(
        pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository::class)
    val permitDuplicate8: Boolean = false
    val defTreespotFavouritesRepository: Definition<TreespotFavouritesRepository> =
        TreespotFavouritesRepositoryFactory
    val qualifier8 = null
    val definition8: BeanDefinition<TreespotFavouritesRepository>
    definition8 = module.single(qualifier8, createdAtStart = false, override = permitDuplicate8,
        definition = defTreespotFavouritesRepository)
    definition8.bind(
        pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository::class)
    val permitDuplicate9: Boolean = false
    val defSimpleDatabaseLoader: Definition<SimpleDatabaseLoader> =
        SimpleDatabaseLoaderFactory
    // Both database loaders use the same name. Their types differ, so the definitions do not
    // clash, but any request for SimpleDatabaseLoader or SimpleLoader must pass this qualifier or
    // it will not match.
    val qualifier9 = named("TreespotDatabaseManager")
    val definition9: BeanDefinition<SimpleDatabaseLoader>
    definition9 = module.single(qualifier9, createdAtStart = false, override = permitDuplicate9,
        definition = defSimpleDatabaseLoader)
    // The bound SimpleLoader shares the definition's qualifier. An unnamed request for
    // SimpleLoader is not satisfied by this entry.
    definition9.bind(pl.norririo.framework.core_database.loader.SimpleLoader::class)
    val permitDuplicate10: Boolean = false
    val defDatabaseCoroutineSimpleLoader: Definition<DatabaseCoroutineSimpleLoader>
    defDatabaseCoroutineSimpleLoader = DatabaseCoroutineSimpleLoaderFactory
    // The name must stay identical to the one on the SimpleDatabaseLoader entry wherever callers
    // expect both loaders to come from the same "TreespotDatabaseManager" setup.
    val qualifier10 = named("TreespotDatabaseManager")
    val definition10: BeanDefinition<DatabaseCoroutineSimpleLoader>
    definition10 = module.single(qualifier10, createdAtStart = false, override = permitDuplicate10,
        definition = defDatabaseCoroutineSimpleLoader)
    // CoroutineSimpleLoader is likewise reachable only together with the "TreespotDatabaseManager"
    // qualifier.
    definition10.bind(pl.norririo.framework.core_database.loader.CoroutineSimpleLoader::class)
    val permitDuplicate11: Boolean = false
    val defSqlItemMultimediaRepository: Definition<SqlItemMultimediaRepository> =
        SqlItemMultimediaRepositoryFactory
    val qualifier11 = null
    val definition11: BeanDefinition<SqlItemMultimediaRepository>
    definition11 = module.single(qualifier11, createdAtStart = false, override = permitDuplicate11,
        definition = defSqlItemMultimediaRepository)
    definition11.bind(
        pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository::class)
    val permitDuplicate12: Boolean = false
    val defSqlArticleRepository: Definition<SqlArticleRepository> =
        SqlArticleRepositoryFactory
    val qualifier12 = null
    val definition12: BeanDefinition<SqlArticleRepository>
    definition12 = module.single(qualifier12, createdAtStart = false, override = permitDuplicate12,
        definition = defSqlArticleRepository)
    definition12.bind(pl.norririo.treespot.guideCommon.article.repository.ArticleRepository::class)
    val permitDuplicate13: Boolean = false
    val defSqlArticleDetailRepository: Definition<SqlArticleDetailRepository>
    defSqlArticleDetailRepository = SqlArticleDetailRepositoryFactory
    val qualifier13 = null
    val definition13: BeanDefinition<SqlArticleDetailRepository>
    definition13 = module.single(qualifier13, createdAtStart = false, override = permitDuplicate13,
        definition = defSqlArticleDetailRepository)
    definition13.bind(
        pl.norririo.treespot.guideCommon.article.repository.ArticleDetailRepository::class)
    val permitDuplicate14: Boolean = false
    val defSqlLocationRepository: Definition<SqlLocationRepository> =
        SqlLocationRepositoryFactory
    val qualifier14 = null
    val definition14: BeanDefinition<SqlLocationRepository>
    definition14 = module.single(qualifier14, createdAtStart = false, override = permitDuplicate14,
        definition = defSqlLocationRepository)
    definition14.bind(pl.norririo.treespot.guideCommon.location.repository.LocationRepository::class)
    val permitDuplicate15: Boolean = false
    val defSqlParameterRepository: Definition<SqlParameterRepository> =
        SqlParameterRepositoryFactory
    val qualifier15 = null
    val definition15: BeanDefinition<SqlParameterRepository>
    definition15 = module.single(qualifier15, createdAtStart = false, override = permitDuplicate15,
        definition = defSqlParameterRepository)
    definition15.bind(
        pl.norririo.treespot.guideCommon.parameter.ParameterRepository::class)
    val permitDuplicate16: Boolean = false
    // CachedParameterStorage is a singleton, so whatever it caches is shared by every consumer of
    // ParameterStorage for the lifetime of the Koin context.
    val defCachedParameterStorage: Definition<CachedParameterStorage> =
        CachedParameterStorageFactory
    val qualifier16 = null
    val definition16: BeanDefinition<CachedParameterStorage>
    definition16 = module.single(qualifier16, createdAtStart = false, override = permitDuplicate16,
        definition = defCachedParameterStorage)
    definition16.bind(
        pl.norririo.treespot.guideCommon.parameter.ParameterStorage::class)
    val permitDuplicate17: Boolean = false
    val defSegmentIdRepository: Definition<SegmentIdRepository> =
        SegmentIdRepositoryFactory
    val qualifier17 = null
    // SegmentIdRepository gets no interface bind and is resolvable only by its concrete class.
    module.single(qualifier17, createdAtStart = false, override = permitDuplicate17,
        definition = defSegmentIdRepository)
    val permitDuplicate18: Boolean = false
    val defDbOpenScheduleRepository: Definition<DbOpenScheduleRepository> =
        DbOpenScheduleRepositoryFactory
    val qualifier18 = null
    val definition18: BeanDefinition<DbOpenScheduleRepository>
    definition18 = module.single(qualifier18, createdAtStart = false, override = permitDuplicate18,
        definition = defDbOpenScheduleRepository)
    definition18.bind(
        pl.norririo.treespot.guideCommon.openSchedule.OpenScheduleRepository::class)
    val permitDuplicate19: Boolean = false
    val defStyledSegmentsRepository: Definition<StyledSegmentsRepository> =
        StyledSegmentsRepositoryFactory
    val qualifier19 = null
    val definition19: BeanDefinition<StyledSegmentsRepository>
    definition19 = module.single(qualifier19, createdAtStart = false, override = permitDuplicate19,
        definition = defStyledSegmentsRepository)
    definition19.bind(
        pl.norririo.treespot.guideCommon.segment.StyledSegmentsRepository::class)
    val permitDuplicate20: Boolean = false
    val defControlledRouter: Definition<ControlledRouter> =
        ControlledRouterFactory
    val qualifier20 = null
    // factory, not single: every request builds a fresh ControlledRouter, so no state carries over
    // between the callers that resolve it.
    module.factory(qualifier20, override = permitDuplicate20, definition = defControlledRouter)
    val permitDuplicate21: Boolean = false
    val defRouterType: Definition<RouterType> =
        RouterTypeFactory
    val qualifier21 = null
    // RouterType is also rebuilt on every request. Anything it reads at construction is
    // re-evaluated each time instead of being fixed at first use.
    module.factory(qualifier21, override = permitDuplicate21, definition = defRouterType)
    val permitDuplicate22: Boolean = false
    val defNewsNetworkRepository: Definition<NewsNetworkRepository> =
        NewsNetworkRepositoryFactory
    val qualifier22 = null
    val definition22: BeanDefinition<NewsNetworkRepository>
    // Unlike the other repositories, this one is a factory. Each request for NewsRepository
    // returns a new NewsNetworkRepository, so it holds no shared state between consumers.
    definition22 = module.factory(qualifier22, override = permitDuplicate22,
        definition = defNewsNetworkRepository)
    // The bind applies to the factory as well: NewsRepository resolves to a new instance per
    // request, not to a shared one.
    definition22.bind(pl.norririo.treespot.guideCommon.news.repository.NewsRepository::class)
    val permitDuplicate23: Boolean = false
    val defCachedRouteSegmentTagStorage: Definition<CachedRouteSegmentTagStorage>
    defCachedRouteSegmentTagStorage = CachedRouteSegmentTagStorageFactory
    val qualifier23 = null
    val definition23: BeanDefinition<CachedRouteSegmentTagStorage>
    // The tag storage and the tag-value storage are singletons. Their caches are therefore shared
    // by SqlRouteSegmentTagRepository and by anyone else who resolves RouteSegmentTagStorage or
    // RouteSegmentTagValueStorage.
    definition23 = module.single(qualifier23, createdAtStart = false, override = permitDuplicate23,
        definition = defCachedRouteSegmentTagStorage)
    // Binding RouteSegmentTagStorage makes the cached implementation the one returned for the
    // interface.
    definition23.bind(RouteSegmentTagStorage::class)
    val permitDuplicate24: Boolean = false
    val defCachedRouteSegmentTagValueStorage: Definition<CachedRouteSegmentTagValueStorage>
    defCachedRouteSegmentTagValueStorage = CachedRouteSegmentTagValueStorageFactory
    val qualifier24 = null
    val definition24: BeanDefinition<CachedRouteSegmentTagValueStorage>
    definition24 = module.single(qualifier24, createdAtStart = false, override = permitDuplicate24,
        definition = defCachedRouteSegmentTagValueStorage)
    definition24.bind(RouteSegmentTagValueStorage::class)
    val permitDuplicate25: Boolean = false
    val defSqlRouteSegmentTagRepository: Definition<SqlRouteSegmentTagRepository>
    defSqlRouteSegmentTagRepository = SqlRouteSegmentTagRepositoryFactory
    val qualifier25 = null
    val definition25: BeanDefinition<SqlRouteSegmentTagRepository>
    definition25 = module.single(qualifier25, createdAtStart = false, override = permitDuplicate25,
        definition = defSqlRouteSegmentTagRepository)
    // Requests for RouteSegmentTagRepository receive this SQL-backed singleton.
    definition25.bind(RouteSegmentTagRepository::class)
    val permitDuplicate26: Boolean = false
    val defSqlTypeRepository: Definition<SqlTypeRepository> =
        SqlTypeRepositoryFactory
    val qualifier26 = null
    val definition26: BeanDefinition<SqlTypeRepository>
    definition26 = module.single(qualifier26, createdAtStart = false, override = permitDuplicate26,
        definition = defSqlTypeRepository)
    // GuideTypeRepository resolves to SqlTypeRepository, one shared instance.
    definition26.bind(GuideTypeRepository::class)
    val permitDuplicate27: Boolean = false
    val defGpxSegmentStorage: Definition<GpxSegmentStorage> =
        GpxSegmentStorageFactory
    val qualifier27 = null
    val definition27: BeanDefinition<GpxSegmentStorage>
    definition27 = module.single(qualifier27, createdAtStart = false, override = permitDuplicate27,
        definition = defGpxSegmentStorage)
    // SegmentStorage resolves to the GPX-backed singleton. Any other unnamed SegmentStorage
    // definition in a loaded module would conflict with it.
    definition27.bind(pl.norririo.treespot.guideCommon.segment.storage.SegmentStorage::class)
    return Unit
  }
}
