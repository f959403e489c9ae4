/*
 * Finds routes over map segments with Dijkstra's algorithm. The factory builds one finder per
 * segment set, turning each segment into two directed ways. The search runs between the junctions
 * nearest the requested points.
 */
package pl.norririo.framework.core_treespot_framework.router

import java.util.PriorityQueue
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.library.navigationEngine.routeFinder.FoundRoute
import pl.norririo.treespot.coretreespotbridge.map.MapSegment

class RouteFinderFactory {
    fun create(segments: Collection<MapSegment>) = RouteFinder(segments)
}

/**
 * The shortest way along the segments, both ways walkable, from the junction nearest to start to
 * the one nearest to end; segments meet where they share an end point.
 */
class RouteFinder(segments: Collection<MapSegment>) {
    /**
     * Segments with fewer than two points are dropped; each one kept adds a forward and a reversed
     * way.
     */
    private val ways = segments.filter { it.points.size > 1 }.flatMap { listOf(it.points, it.points.reversed()) }

    fun find(type: NavigationType, start: LatLngAlt, end: LatLngAlt): FoundRoute {
        // Junctions are the starts of ways, which means every segment end, deduplicated.
        val junctions = ways.map { it.first() }.distinct()
        // With no ways there are no junctions and the route is empty; otherwise the list is
        // non-empty, so the !! below holds.
        val from = junctions.minByOrNull { it.distanceToPoint(start) } ?: return FoundRoute(emptyList())
        val to = junctions.minByOrNull { it.distanceToPoint(end) }!!
        val distances = mutableMapOf(from to 0.0)
        val arrivals = mutableMapOf<LatLngAlt, List<LatLngAlt>>()
        val queue = PriorityQueue<Pair<LatLngAlt, Double>>(compareBy { it.second }).apply { add(from to 0.0) }
        while (queue.isNotEmpty()) {
            val (at, distance) = queue.poll()!!
            // Once the target is polled its distance is final, so the search stops.
            if (at == to) break
            // Skips stale queue entries that were added before a shorter distance was found.
            if (distance > distances.getValue(at)) continue
            ways.filter { it.first() == at }.forEach { way ->
                val next = distance + way.zipWithNext { a, b -> a.distanceToPoint(b).inMeters }.sum()
                if (next < (distances[way.last()] ?: Double.MAX_VALUE)) {
                    distances[way.last()] = next
                    arrivals[way.last()] = way
                    queue += way.last() to next
                }
            }
        }
        // If the end junction is unreachable, the route is empty.
        if (to !in distances) return FoundRoute(emptyList())
        val path = mutableListOf(to)
        // Walks back from the target, prepending each arrival way without its last point (already
        // in the path); when from equals to, the loop never runs.
        while (path.first() != from) path.addAll(0, arrivals.getValue(path.first()).dropLast(1))
        // The route starts and ends at the exact requested points, not only at the junctions.
        return FoundRoute(listOf(start) + path + end)
    }
}
