package pl.norririo.library.units.duration

import kotlin.time.Duration
import pl.norririo.library.units.language.Language

/** Whole minutes, with hours above an hour: "45 min", "3 h 30 min". */
fun Duration.toStringMinute(): String {
    val minutes = inWholeMinutes
    return if (minutes < 60) "$minutes min" else "${minutes / 60} h ${minutes % 60} min"
}

/** Down to whole seconds, larger units only from the first present: "45 s", "12 min 5 s", "2 godz. 0 min 5 s". */
fun Duration.toStringSecond(language: Language): String = listOfNotNull(
    "$inWholeHours ${language.hour}".takeIf { inWholeHours > 0 },
    "${inWholeMinutes % 60} min".takeIf { inWholeMinutes > 0 },
    "${inWholeSeconds % 60} s"
).joinToString(" ")
