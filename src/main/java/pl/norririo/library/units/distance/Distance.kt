/*
 * A length in metres with arithmetic, comparison and a km/m text form. Int, Double and Float get a
 * meters property that builds one.
 */
package pl.norririo.library.units.distance

/**
 * A length, kept in metres.
 */
data class Distance(val inMeters: Double) : Comparable<Distance> {

    val inKilometers: Double get() = inMeters / 1000.0

    val isNegative: Boolean get() = inMeters < 0.0

    operator fun plus(other: Distance) = Distance(inMeters + other.inMeters)

    operator fun minus(other: Distance) = Distance(inMeters - other.inMeters)

    /**
     * A ratio of two lengths. Dividing by zero metres yields Infinity or NaN, as Double division
     * does.
     */
    operator fun div(other: Distance): Double = inMeters / other.inMeters

    override fun compareTo(other: Distance) = inMeters.compareTo(other.inMeters)

    /** Whole metres: "850 m", "7 km", "7 km 300 m". */
    fun toStringKmMetres(): String {
        // Rounding comes first, so 7999.6 m gives 8000, then 8000 % 1000 == 0 gives "8 km".
        val metres = Math.round(inMeters)
        val kilometres = metres / 1000
        return when {
            kilometres == 0L -> "$metres m"
            metres % 1000 == 0L -> "$kilometres km"
            else -> "$kilometres km ${metres % 1000} m"
        }
    }
}

val Int.meters get() = Distance(toDouble())
val Double.meters get() = Distance(this)
val Float.meters get() = Distance(toDouble())
