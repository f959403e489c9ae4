/*
 * Holds the offline map defaults: the zoom range MapAreaActivity falls back on when its intent has
 * none, and the areas it lists as buttons.
 */
package pl.norririo.treespot.featureSettings.moduleConfiguration

import pl.norririo.treespot.featureSettings.map_area.MapArea

object SettingsSettings {
    const val minOfflineMapsZoom = 10
    const val maxOfflineMapsZoom = 14

    /** The areas an offline map can be downloaded for. */
    val offlineMapAreas = listOf(
        MapArea("Karpacz", 50.79, 15.72, 50.76, 15.78),
        MapArea("Szklarska Poręba", 50.84, 15.48, 50.81, 15.54),
        MapArea("Śnieżka", 50.75, 15.70, 50.72, 15.76),
    )
}
