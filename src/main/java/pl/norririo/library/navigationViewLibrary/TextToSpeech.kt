package pl.norririo.library.navigationViewLibrary

import android.content.Context
import pl.norririo.library.navigationEngine.command.NextCommand
import pl.norririo.library.navigationEngine.landmark.Landmark

/** What to say of the command, e.g. "In 200 m: Lakeside Hut". */
fun NextCommand.generateTextToSpeech(context: Context): String = context.getString(
    R.string.map_command_in_distance,
    distance.toStringKmMetres(),
    when (val landmark = landmark) {
        is Landmark.Object -> landmark.name
        is Landmark.Attraction -> landmark.name
        is Landmark.Finish -> context.getString(R.string.end_of_the_route)
        is Landmark.Turn -> context.getString(if (landmark.angle < 0) R.string.map_turn_left else R.string.map_turn_right)
        is Landmark.Cross -> context.getString(if (landmark.angle < 0) R.string.map_turn_left else R.string.map_turn_right)
    }
)
