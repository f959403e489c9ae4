package pl.norririo.library.units.distance

import java.util.Locale
import kotlin.math.roundToInt

/**
 * A length, kept in metres.
 */
data class Distance(val inMeters: Double) : Comparable<Distance> {

    val inKilometers: Double get() = inMeters / 1000.0

    val isNegative: Boolean get() = inMeters < 0.0

    operator fun plus(other: Distance) = Distance(inMeters + other.inMeters)

    operator fun minus(other: Distance) = Distance(inMeters - other.inMeters)

    operator fun div(other: Distance): Double = inMeters / other.inMeters

    override fun compareTo(other: Distance) = inMeters.compareTo(other.inMeters)

    /** "850 m" below a kilometre, else "1.2 km" (one decimal). */
    fun toStringKmMetres(): String =
        if (inMeters < 1000) "${inMeters.roundToInt()} m" else String.format(Locale.US, "%.1f km", inKilometers)
}

val Int.meters get() = Distance(toDouble())
val Double.meters get() = Distance(this)
val Float.meters get() = Distance(toDouble())
