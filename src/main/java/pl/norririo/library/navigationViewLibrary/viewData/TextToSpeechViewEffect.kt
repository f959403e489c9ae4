/*
 * Describes what the voice announces next, and offers four ready results: finished, out of route,
 * a reset with nothing to say, and a new command. The JvmName getters free the JVM names
 * isOutOfRoute() and isFinished() for the explicit functions, so the declarations do not clash.
 */
package pl.norririo.library.navigationViewLibrary.viewData

import pl.norririo.library.navigationEngine.command.NextCommand

/** What the voice says next: a command, that the user left the route, or that the route is done. */
class TextToSpeechViewEffect(
    val nextCommand: NextCommand?,
    @get:JvmName("isOutOfRouteFlag") val isOutOfRoute: Boolean,
    @get:JvmName("isFinishedFlag") val isFinished: Boolean,
) {
    fun isOutOfRoute() = isOutOfRoute

    fun isFinished() = isFinished
}

sealed class TextToSpeechViewEffectResult(val textToSpeechViewEffect: TextToSpeechViewEffect) {
    object IsFinished : TextToSpeechViewEffectResult(TextToSpeechViewEffect(null, isOutOfRoute = false, isFinished = true))
    object OutOfRoute : TextToSpeechViewEffectResult(TextToSpeechViewEffect(null, isOutOfRoute = true, isFinished = false))
    /**
     * Reset carries no command and neither flag set.
     */
    object Reset : TextToSpeechViewEffectResult(TextToSpeechViewEffect(null, isOutOfRoute = false, isFinished = false))
    class NewCommand(command: NextCommand) : TextToSpeechViewEffectResult(TextToSpeechViewEffect(command, isOutOfRoute = false, isFinished = false))
}
