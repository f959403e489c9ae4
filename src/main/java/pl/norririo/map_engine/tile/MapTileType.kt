package pl.norririo.map_engine.tile

/** The base map drawn under the shapes. */
enum class MapTileType { NORMAL, SATELLITE, TERRAIN }
