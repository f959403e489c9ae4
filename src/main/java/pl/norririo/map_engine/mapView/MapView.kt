/*
 * Declares what a map widget offers over an engine of type T: a suspending getter for the engine,
 * base tile selection, visible bounds with optional per-side padding defaulting to 0, and handing
 * a callback the engine.
 */
package pl.norririo.map_engine.mapView

import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.map_engine.tile.MapTileType

interface MapView<T> {

    suspend fun getEngine(): MapEngine<T>

    fun setBaseTile(mapTileType: MapTileType)

    fun getVisibleBounds(
        paddingLeft: Int = 0,
        paddingTop: Int = 0,
        paddingRight: Int = 0,
        paddingBottom: Int = 0,
    ): MapBounds

    fun postOnMap(mapRunnable: (engine: MapEngine<T>) -> Unit)

    fun loadMapAsync()
}
