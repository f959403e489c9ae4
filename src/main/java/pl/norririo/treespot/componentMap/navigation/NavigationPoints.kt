package pl.norririo.treespot.componentMap.navigation

import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pl.norririo.library.latLngAlt.LatLngAlt

/** A start or end point of a planned route: a position, or a message why there is none. */
sealed class SelectedNavigationPoint {
    abstract val name: CharSequence
    abstract val isCorrect: Boolean

    data class Position(val position: LatLngAlt, override val name: CharSequence) : SelectedNavigationPoint() {
        override val isCorrect get() = true
    }

    data class Message(val text: String) : SelectedNavigationPoint() {
        override val name get() = text
        override val isCorrect get() = false
    }
}

/** Which point the next tap on the map picks. */
enum class SelectingNavigationPointState { NONE, START, END }

/** Runs only the last of blocks launched less than their delay apart. */
class DebounceLaunch(private val scope: CoroutineScope) {
    private var job: Job? = null

    fun launch(delay: Duration, block: suspend () -> Unit) {
        job?.cancel()
        job = scope.launch {
            delay(delay)
            block()
        }
    }
}
