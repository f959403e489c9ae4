/*
 * Builds the filter and sort choices that a list screen offers, one set per item kind. Each set
 * starts with the category tree for that kind, marked with the category ids already applied.
 * Place, trip and event lists add sort choices, and trip lists also get length and duration ranges
 * that span every trip in the database. The map gets categories only. Sorts that are in the
 * applied list come back marked as selected.
 */
package pl.norririo.treespot.guideRepository.modifier

import com.github.alvezo.coroutineLocation.provider.getLastCachedLocation
import kotlin.math.ceil
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.ItemModifier.Sort
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.guideRepository.R

/**
 * Category trees come from the category repository, trip length and time ranges from all trips.
 * Nearest-first is offered when applied or when a cached location is known.
 */
class TreespotModifierRepresentationRepository(
    private val categoryRepository: CategoryRepository,
    private val tripRepository: TripRepository,
) : ModifierRepresentationRepository {

    override suspend fun getPlaceModifiers(applied: List<ItemModifier>) =
        listOf(categories(CategoryType.PLACE, applied)) + sorts(applied, Sort.Name, Sort.Weight(false))

    override suspend fun getTripModifiers(applied: List<ItemModifier>) =
        listOf(categories(CategoryType.TRIP, applied)) + sorts(applied, Sort.Name, Sort.Weight(false)) +
            tripRanges(applied)

    override suspend fun getEventModifiers(applied: List<ItemModifier>) = listOf(categories(CategoryType.EVENT, applied)) +
        sorts(applied, Sort.StartDate, Sort.Name, Sort.EventsByMinDays, Sort.Weight(false))

    override suspend fun getMapModifiers(applied: List<ItemModifier>) = listOf(categories(CategoryType.PLACE, applied))

    /**
     * Both category modifier kinds contribute their ids and other modifiers contribute none; an id
     * repeated across modifiers is kept twice.
     */
    private suspend fun categories(type: CategoryType, applied: List<ItemModifier>) =
        ModifierViewRepresentation.Category(categoryRepository.getCategories(type), applied.flatMap {
            when (it) {
                is ItemModifier.Category -> it.ids
                is ItemModifier.CategoryIds -> it.ids
                else -> emptyList()
            }
        })

    private fun sorts(applied: List<ItemModifier>, vararg sorts: Sort): List<ModifierViewRepresentation> {
        // An applied distance sort is reused as it stands, so its selection survives. Otherwise
        // one is made from the cached location, and a null from create leaves distance out.
        val nearest = applied.firstOrNull { it is Sort.UserLocation } ?: ItemModifier.create(getLastCachedLocation())
        // The kind's own sorts come first in the given order and distance comes last; places, for
        // example, give name, weight, then distance. Each sort is selected when an equal modifier
        // is in applied.
        return (sorts.toList() + listOfNotNull(nearest as Sort?)).map {
            ModifierViewRepresentation.Simple(it, nameOf(it), it in applied)
        }
    }

    private fun nameOf(sort: Sort) = when (sort) {
        Sort.Name -> R.string.sort_by_name
        Sort.StartDate -> R.string.sort_by_start_date
        is Sort.UserLocation -> R.string.sort_by_distance
        is Sort.Weight -> R.string.sort_by_weight
        Sort.EventsByMinDays -> R.string.sort_by_length
    }

    private suspend fun tripRanges(applied: List<ItemModifier>): List<ModifierViewRepresentation> {
        val trips = tripRepository.getTrips(
            ItemSqlBuilder().filterByType { trip() }.withSimple().withTripAttributes().buildSql()
        )
        // With no trips there is no span to offer, so both range pickers are left out.
        if (trips.isEmpty()) return emptyList()
        return listOf(
            ModifierViewRepresentation.TripDistance(
                trips.minOf { it.length.inMeters }.toInt(), ceil(trips.maxOf { it.length.inMeters }).toInt(),
                applied.filterIsInstance<ItemModifier.TripDistance>().firstOrNull()
            ),
            ModifierViewRepresentation.TripDuration(
                trips.minOf { it.duration.inWholeMinutes }.toInt(), trips.maxOf { it.duration.inWholeMinutes }.toInt(),
                applied.filterIsInstance<ItemModifier.TripDuration>().firstOrNull()
            )
        )
    }
}
