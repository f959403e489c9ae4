package pl.norririo.library.navigationEngine.command

import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters

/** A landmark ahead of the user, with the distance along the route to it. */
data class NextCommand(val landmark: Landmark, val distance: Distance) {

    /** Worth announcing: the landmark is close. */
    fun isImportant() = distance <= IMPORTANT_DISTANCE

    private companion object {
        val IMPORTANT_DISTANCE = 50.meters
    }
}
