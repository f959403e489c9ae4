/*
 * Holds the Koin definitions that AppNavRepositoryDefinitions registers. Each one runs inside the
 * resolving Scope when its entry is first requested, or on every request for factory entries.
 * Lambdas that need the database read through the private loader extension, which resolves
 * CoroutineSimpleLoader under the "TreespotDatabaseManager" qualifier. The
 * DatabaseCoroutineSimpleLoader singleton meets that request, so those repositories share one
 * loader. Plain get() calls resolve the remaining constructor parameters by type alone. Entries
 * assigned a ...Definition value reuse that value unchanged, and only the declared type is fixed
 * here.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.definition.Definition
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import pl.norririo.framework.core_database.configuration.RouterType
import pl.norririo.framework.core_database.loader.CoroutineSimpleLoader
import pl.norririo.framework.core_database.loader.DatabaseCoroutineSimpleLoader
import pl.norririo.framework.core_database.loader.SimpleDatabaseLoader
import pl.norririo.framework.core_treespot_framework.router.base.ControlledRouter
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.treespot.guideCommon.segment.StyledSegmentsRepository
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
import pl.norririo.treespot.guideRepository.segment.SqlStyledSegmentsRepository
import pl.norririo.treespot.guideRepository.segment.storage.GpxSegmentStorage
import pl.norririo.treespot.guideRepository.segment.tags.SqlRouteSegmentTagRepository
import pl.norririo.treespot.guideRepository.segment.tags.tag.CachedRouteSegmentTagStorage
import pl.norririo.treespot.guideRepository.segment.tags.tagValue.CachedRouteSegmentTagValueStorage
import pl.norririo.treespot.guideRepository.type.SqlTypeRepository

// The definitions AppNavRepositoryDefinitions registers, by the names it uses.

private val Scope.loader: CoroutineSimpleLoader get() = get(named("TreespotDatabaseManager"))

/**
 * Takes only the shared loader, because the category tree is built from its query results and not
 * from other repositories.
 */
internal val CategoryBridgeRepositoryFactory: Definition<CategoryBridgeRepository> = { CategoryBridgeRepository(loader) }
/**
 * The two get() calls resolve by constructor parameter type to PlaceRepository and
 * ItemMultimediaRepository. AppNavRepositoryDefinitions binds these to the PlaceBridgeRepository
 * and SqlItemMultimediaRepository singletons, so the event repository reuses those instances.
 */
internal val EventBridgeRepositoryFactory: Definition<EventBridgeRepository> = { EventBridgeRepository(loader, get(), get()) }
internal val PlaceBridgeRepositoryFactory: Definition<PlaceBridgeRepository> = { PlaceBridgeRepository(loader) }
internal val NewsApiFactory: Definition<NewsApi> = NewsApiDefinition
internal val PlaceDetailBridgeRepositoryFactory: Definition<PlaceDetailBridgeRepository> = PlaceDetailBridgeRepositoryDefinition
internal val TripBridgeRepositoryFactory: Definition<TripBridgeRepository> = TripBridgeRepositoryDefinition
internal val TripDetailBridgeRepositoryFactory: Definition<TripDetailBridgeRepository> = TripDetailBridgeRepositoryDefinition
internal val TreespotModifierRepresentationRepositoryFactory: Definition<TreespotModifierRepresentationRepository> =
    TreespotModifierRepresentationRepositoryDefinition
internal val TreespotFavouritesRepositoryFactory: Definition<TreespotFavouritesRepository> = TreespotFavouritesRepositoryDefinition
/**
 * Builds its loader over the TreespotDatabaseManager object directly, not through Koin, so it is a
 * separate instance from the one the loader extension returns.
 */
internal val SimpleDatabaseLoaderFactory: Definition<SimpleDatabaseLoader> = { SimpleDatabaseLoader(TreespotDatabaseManager) }
/**
 * This is the instance behind the loader extension, since it is the only CoroutineSimpleLoader
 * registered under that qualifier here. Changing its qualifier leaves every loader-based factory
 * in this file unresolvable.
 */
internal val DatabaseCoroutineSimpleLoaderFactory: Definition<DatabaseCoroutineSimpleLoader> =
    { DatabaseCoroutineSimpleLoader(TreespotDatabaseManager) }
internal val SqlItemMultimediaRepositoryFactory: Definition<SqlItemMultimediaRepository> = { SqlItemMultimediaRepository(loader) }
internal val SqlArticleRepositoryFactory: Definition<SqlArticleRepository> = { SqlArticleRepository(loader) }
/**
 * The get() resolves ItemMultimediaRepository, the same singleton that the event repository
 * receives.
 */
internal val SqlArticleDetailRepositoryFactory: Definition<SqlArticleDetailRepository> = { SqlArticleDetailRepository(loader, get()) }
/**
 * Built with no arguments from Koin, as are SegmentIdRepository and DbOpenScheduleRepository
 * below.
 */
internal val SqlLocationRepositoryFactory: Definition<SqlLocationRepository> = { SqlLocationRepository() }
/**
 * The qualified get() picks whichever "TreespotDatabaseManager" loader matches the constructor
 * parameter's type. The second get() is an unqualified lookup by type.
 */
internal val SqlParameterRepositoryFactory: Definition<SqlParameterRepository> =
    { SqlParameterRepository(get(named("TreespotDatabaseManager")), get()) }
internal val CachedParameterStorageFactory: Definition<CachedParameterStorage> = { CachedParameterStorage(loader) }
internal val SegmentIdRepositoryFactory: Definition<SegmentIdRepository> = { SegmentIdRepository() }
internal val DbOpenScheduleRepositoryFactory: Definition<DbOpenScheduleRepository> = { DbOpenScheduleRepository() }
/**
 * The declared type is the StyledSegmentsRepository interface, not SqlStyledSegmentsRepository.
 * Koin therefore registers this entry under the interface, and a request for the concrete class
 * does not match it.
 */
internal val StyledSegmentsRepositoryFactory: Definition<StyledSegmentsRepository> = { SqlStyledSegmentsRepository(loader) }
/**
 * Registered as a factory, so this definition runs again for every request, as do
 * RouterTypeFactory and NewsNetworkRepositoryFactory.
 */
internal val ControlledRouterFactory: Definition<ControlledRouter> = ControlledRouterDefinition
internal val RouterTypeFactory: Definition<RouterType> = RouterTypeDefinition
internal val NewsNetworkRepositoryFactory: Definition<NewsNetworkRepository> = NewsNetworkRepositoryDefinition
internal val CachedRouteSegmentTagStorageFactory: Definition<CachedRouteSegmentTagStorage> = CachedRouteSegmentTagStorageDefinition
internal val CachedRouteSegmentTagValueStorageFactory: Definition<CachedRouteSegmentTagValueStorage> =
    CachedRouteSegmentTagValueStorageDefinition
internal val SqlRouteSegmentTagRepositoryFactory: Definition<SqlRouteSegmentTagRepository> = SqlRouteSegmentTagRepositoryDefinition
internal val SqlTypeRepositoryFactory: Definition<SqlTypeRepository> = SqlTypeRepositoryDefinition
internal val GpxSegmentStorageFactory: Definition<GpxSegmentStorage> = GpxSegmentStorageDefinition
