package pl.norririo.treespot.componentMap.mapRoute

import kotlin.time.Duration
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.navigation.Navigation
import pl.norririo.library.navigationEngine.navigation.NavigationMessage
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.coretreespotbridge.map.MapPoint
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.segment.SegmentWithAttribute

/**
 * A route shown on the map with its panel: a trip, or a way planned between two points.
 * navigationMessage is the last word of a navigation along it, null while none runs.
 */
data class MapRoute(
    val title: String,
    val icon: Photo,
    val duration: Duration,
    val length: Distance,
    val segments: List<SegmentWithAttribute>,
    val images: List<Photo>,
    val detail: MapRouteDetailConnection,
    val navigation: Navigation?,
    val navigationMessage: NavigationMessage?,
    val places: List<Place>?,
) {
    val name get() = title
    val photo get() = icon
    val mapRouteDetailConnection get() = detail
    val pois: List<Place> get() = places.orEmpty()
    val segmentsFromMainPath get() = segments.filter { it.attribute.isMainPath }

    /** The main path's points in order, for its elevation chart. */
    val pointsForChart get() = segmentsFromMainPath.flatMap { it.points }.withoutRepeats().map(::MapPoint)
}

/** The points without those equal to the one before, e.g. where one segment ends and the next begins. */
internal fun List<LatLngAlt>.withoutRepeats() = filterIndexed { index, point -> index == 0 || this[index - 1] != point }
