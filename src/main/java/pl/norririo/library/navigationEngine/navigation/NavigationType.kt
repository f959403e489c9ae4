/*
 * Lists travel modes, each with a lowercase tag that toString returns; NavigationTypes exposes the
 * same constants as properties.
 */
package pl.norririo.library.navigationEngine.navigation

enum class NavigationType(val tag: String) {
    FOOT("foot"),
    BIKE("bike"),
    CAR("car");

    override fun toString(): String {
        return tag
    }
}

/** The navigation types by their tags' names. */
object NavigationTypes {
    val foot = NavigationType.FOOT
    val bike = NavigationType.BIKE
    val car = NavigationType.CAR
}
