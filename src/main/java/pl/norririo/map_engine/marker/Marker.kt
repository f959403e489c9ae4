package pl.norririo.map_engine.marker

import pl.norririo.library.latLngAlt.LatLng

/** A marker on the map, as the engine hands it out; tag is what it was added with. */
class Marker internal constructor(var tag: Any?)

/** Where the icon sits on its position: ANCHORED by its bottom centre, CENTERED by its centre. */
enum class AnchorType { ANCHORED, CENTERED }

class MarkerOptions<Icon>(
    val position: LatLng,
    val icon: Icon,
    val anchorType: AnchorType,
    val tag: Any?,
    /** Markers with the same key show the same icon. */
    val iconKey: String,
) {
    /** 0 invisible .. 1 opaque. */
    var opacity: Float = 1f
}
