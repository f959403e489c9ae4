/*
 * Bundles one update's result with the commands ahead; init freezes every instance as soon as it
 * is created.
 */
package pl.norririo.library.navigationEngine.navigation

import co.touchlab.stately.freeze
import pl.norririo.library.navigationEngine.command.CommandsAheadOfUser
import pl.norririo.library.navigationEngine.state.NavigationResult

data class NavigationMessage(
    val result: NavigationResult,
    val commandsAheadOfUser: CommandsAheadOfUser
) {
    init {
        freeze()
    }
}
