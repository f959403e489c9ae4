/*
 * Precomputes distances along a polyline of LatLngAlt points once, at construction, and answers
 * length queries from them. Per-segment lengths are summed for range queries, while
 * closestPointForDistance searches the running totals and interpolates inside the segment it lands
 * in.
 */
package pl.norririo.library.navigationEngine.math.distances

import pl.norririo.library.latLngAlt.ClosestPoint
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters

internal class RouteDistancesImpl(private val points: List<LatLngAlt>) : RouteDistances {


    /**
     * Element 0 is always zero and element k is the segment from point k-1 to k, e.g. [0, 3, 4]
     * for segments of 3 m and 4 m. It is declared before summedDistances, which is built from it.
     */
    private val distances: List<Distance> = createDistances(points)
    private val summedDistances: List<Distance> = createSummedDistances(distances)

    override val wholeDistance by lazy {
        var wholeDistance = 0.meters

        distances.forEach { distance ->
            wholeDistance += distance
        }

        wholeDistance
    }


    //element k holds the distance from the start of the route to point k
    private fun createSummedDistances(distances: List<Distance>): List<Distance> {
        var summed = 0.meters
        return distances.map { current ->
            summed += current
            summed
        }
    }

    private fun createDistances(points: List<LatLngAlt>): List<Distance> {
        return points.mapIndexed { index, latLng ->
            if (index == 0) {
                0.0.meters
            } else {
                points[index - 1].distanceToPoint(latLng)
            }
        }
    }

    /**Distance from point at index to the end of route*/
    override fun fromIndexToEnd(index: Int): Distance {
        return fromIndexToIndex(startIndex = index, endIndex = distances.size - 1)
    }


    /**Distance from start of the route to point at index*/
    override fun fromStartToIndex(index: Int): Distance {
        return fromIndexToIndex(startIndex = 0, endIndex = index)
    }

    /**Distance beetewn startIndex and endIndex. That means that start index is exclusive*/
    override fun fromIndexToIndex(startIndex: Int, endIndex: Int): Distance {
        // Sums segments startIndex+1 through endIndex, giving the path from point startIndex to
        // point endIndex. With [0, 3, 4], (0, 2) folds 3 + 4 = 7 m, and equal indexes give zero.
        // startIndex must not exceed endIndex.
        return distances.subList(startIndex + 1, endIndex + 1).fold(0.meters) { acc, distance -> acc + distance }
    }

    override fun closestPointForDistance(distance: Distance): ClosestPoint {
        // The first running total beyond distance marks the right point, so leftIndex is one
        // before it. With totals [0, 3, 7] and 5 m, the differences [5, 2, -2] give leftIndex 1
        // and percent (5-3)/(7-3) = 0.5. distance must lie from zero up to below wholeDistance.
        val leftIndex = summedDistances.map { summedDistance ->
            distance - summedDistance
        }.indexOfFirst { it.isNegative }.minus(1)

        val distanceBetweenPoints = summedDistances[leftIndex + 1] - summedDistances[leftIndex]
        val distanceFromLeftPoint = distance - summedDistances[leftIndex]
        val percent = distanceFromLeftPoint.div(distanceBetweenPoints).toFloat()

        val closestPoint = points[leftIndex].pointBetween(points[leftIndex], points[leftIndex + 1], percent)
        return ClosestPoint(closestPoint, leftIndex, leftIndex + 1, percent, 0.meters)

    }
}
