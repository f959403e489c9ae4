/*
 * Tests Navigation on a four-point route due north, with a hut at the third point and the finish
 * at the last. Positions along the route give Navigating, with the distance to the end, the
 * remaining route and the commands ahead, and then Finished at the end. Positions off to the side
 * give OutOfRoute. RouteDistancesImpl is checked on the same route.
 */
package pl.norririo.library.navigationEngine.navigation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Test
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.error.RouteWasEmptyException
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.navigationEngine.math.distances.RouteDistancesImpl
import pl.norririo.library.navigationEngine.state.NavigationResult
import pl.norririo.library.units.distance.meters

class NavigationTest {

    // A straight route north, 0.001° of latitude (about 111 m) between its points.
    private val route = (0..3).map { LatLngAlt.create(50.0 + it * 0.001, 15.0) }
    private val hut = Landmark.Object(1, "Hut", LatLngAlt.create(50.002, 15.0))
    private val finish = Landmark.Finish(route.last())
    /**
     * The landmarks are passed finish first, yet commands come back in route order.
     */
    private val navigation = Navigation(route, listOf(finish, hut))

    @Test
    fun followsAPositionAlongTheRouteToItsEnd() {
        val start = navigation.updateLocation(LatLngAlt.create(50.0006, 15.0001))
        val navigating = start.result as NavigationResult.Navigating
        // The route is 333.6 m. The projection at 50.0006 is 66.7 m past the start. The 0.0001° of
        // longitude at latitude 50 is about 7.2 m sideways, so the distance to the end includes
        // the position's offset from the route.
        assertEquals(333.6 - 66.7 + 7.2, navigating.distanceToEnd.inMeters, 1.0)
        // The route still to go starts at point 1, the first point ahead of the position.
        assertEquals(route.subList(1, 4), navigating.remainingRoute)
        val command = start.commandsAheadOfUser.closestCommand!!
        assertSame(hut, command.landmark)
        // The hut is 0.0014° of latitude ahead, which is about 155.7 m.
        assertEquals(155.7, command.distance.inMeters, 1.0)
        assertFalse(command.isImportant())
        assertEquals(listOf(hut, finish), start.commandsAheadOfUser.commands.map { it.landmark })

        val nearHut = navigation.updateLocation(LatLngAlt.create(50.0019, 15.0))
        // Now about 11 m before the hut, so the same command has become important.
        assertTrue(nearHut.commandsAheadOfUser.closestCommand!!.isImportant())

        val passedHut = navigation.updateLocation(LatLngAlt.create(50.0025, 15.0))
        // Once the hut is behind the position, the finish is the next command.
        assertSame(finish, passedHut.commandsAheadOfUser.closestCommand!!.landmark)

        val end = navigation.updateLocation(LatLngAlt.create(50.00299, 15.0))
        // Within about 1 m of the last point counts as finished, with no command left.
        assertSame(NavigationResult.Finished, end.result)
        assertNull(end.commandsAheadOfUser.closestCommand)
    }

    @Test
    fun aPositionFarFromTheRouteIsOutOfRouteEvenNearItsEnd() {
        // 0.002° of longitude is about 143 m east of the route, which is too far to follow it.
        val aside = navigation.updateLocation(LatLngAlt.create(50.0015, 15.002))
        assertSame(NavigationResult.OutOfRoute, aside.result)
        assertTrue(aside.commandsAheadOfUser.commands.isEmpty())

        // About 72 m east of the last point stays OutOfRoute despite being level with the finish.
        val besideTheEnd = navigation.updateLocation(LatLngAlt.create(50.003, 15.001))
        assertSame(NavigationResult.OutOfRoute, besideTheEnd.result)
    }

    @Test(expected = RouteWasEmptyException::class)
    fun anEmptyRouteCannotBeFollowed() {
        Navigation(emptyList(), emptyList()).updateLocation(route[0])
    }

    @Test
    fun routeDistancesCountLegsAfterTheStartIndexAndInterpolateAPoint() {
        val distances = RouteDistancesImpl(route)
        assertEquals(333.6, distances.wholeDistance.inMeters, 0.5)
        // One leg between points 1 and 2 measures 111.2 m; the same index twice gives 0.
        assertEquals(111.2, distances.fromIndexToIndex(1, 2).inMeters, 0.5)
        assertEquals(0.0, distances.fromIndexToIndex(2, 2).inMeters, 0.0)
        // From point 1 to the end is two legs.
        assertEquals(222.4, distances.fromIndexToEnd(1).inMeters, 0.5)

        val closest = distances.closestPointForDistance(150.meters)
        assertEquals(1, closest.closestLeftIndex)
        // 150 m is 38.8 m past point 1 at 111.2 m, so the left index is 1 and the latitude is
        // 50.001 plus about 0.00035.
        assertEquals(50.00135, closest.point.latitude, 0.00001)
    }
}
