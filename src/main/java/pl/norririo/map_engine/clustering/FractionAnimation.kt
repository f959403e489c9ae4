package pl.norririo.map_engine.clustering

import kotlin.time.Duration
import kotlinx.coroutines.delay
import pl.norririo.map_engine.clustering.fraction.Fraction

class FractionAnimation(
    val steps: Int,
    val duration: Duration
) {
    /**
     * The listener ends at 1.0: with steps = 4 it gets 0.25, 0.5, 0.75 and 1, each followed by a
     * quarter of the duration.
     */
    suspend fun start(listener: (Fraction) -> Unit) {
        val step = 100.0 / steps
        var progress = 0.0
        val stepDuration = duration / steps
        repeat(steps) {
            progress += step
            listener(Fraction(progress.toFloat() / 100f))
            delay(stepDuration)
        }
    }
}
