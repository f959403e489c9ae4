package pl.norririo.library.units.duration

import kotlin.time.Duration

/** Whole minutes, with hours above an hour: "45 min", "3 h 30 min". */
fun Duration.toStringMinute(): String {
    val minutes = inWholeMinutes
    return if (minutes < 60) "$minutes min" else "${minutes / 60} h ${minutes % 60} min"
}
