/*
 * Builds a trip's map route from three repositories, each looked up by the same trip id: the
 * trip's header data, its segments and its places. Every segment is tagged as main path, so the
 * whole trip counts as the route's main line.
 */
package pl.norririo.treespot.componentMap.mapRoute

import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.navigationEngine.navigation.Navigation
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.segment.SegmentWithAttribute
import pl.norririo.treespot.guideCommon.segment.StyledSegmentsRepository
import pl.norririo.treespot.guideCommon.segment.attribute.SegmentAttribute
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

/** Routes of the guide's trips. */
class MapRouteRepository(
    private val tripRepository: TripRepository,
    private val placeRepository: PlaceRepository,
    private val segmentsRepository: StyledSegmentsRepository,
) {
    /** The trip along its segments, with its places in order and a navigation to its end. */
    suspend fun tripRoute(tripId: ItemId): MapRoute {
        val trip = tripRepository.getTrip(tripId)
        // Segments are fetched by raw id in a one-element list. Their points are joined and
        // consecutive duplicates are dropped to form the trace that the navigation follows.
        val segments = segmentsRepository.getSegments(listOf(tripId.rawValue))
        val trace = segments.flatMap { it.points }.withoutRepeats()
        // Places come from a built SQL query limited to place items of this trip. The query adds
        // city and postal code and orders the places with sortTripPlacesByDistance.
        val places = placeRepository.getPlaces(
            ItemSqlBuilder().filterByType { place() }.withSimple().withPostalCode().withCity().filterByTripId { tripId }.sortTripPlacesByDistance().buildSql()
        )
        // A navigation is created only when the trace has more than one point; otherwise it is
        // null. For example, segments that all repeat one point leave a trace of size 1 and no
        // navigation. The navigation's only landmark is the finish at the trace's last point.
        return MapRoute(
            title = trip.name,
            icon = trip.getPhoto(ImageSize.MEDIUM, AppConstants.noPhoto),
            duration = trip.duration,
            length = trip.length,
            segments = segments.map { SegmentWithAttribute(it, SegmentAttribute.createEmpty(SegmentAttribute.MAIN_PATH)) },
            images = emptyList(),
            detail = MapRouteDetailConnection.CanStartDetail(tripId),
            navigation = trace.takeIf { it.size > 1 }?.let { Navigation(it, listOf(Landmark.Finish(it.last()))) },
            navigationMessage = null,
            places = places,
        )
    }
}
