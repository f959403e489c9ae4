/*
 * Models route landmarks as a closed set of serializable variants, each built around a position.
 * The base class delegates the LatLngAlt interface to that position, so any landmark can be used
 * where a coordinate is expected. Every variant freezes itself once constructed.
 */
package pl.norririo.library.navigationEngine.landmark

import co.touchlab.stately.freeze
import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.LatLngAltSerializer

@Serializable
sealed class Landmark(@Serializable(with = LatLngAltSerializer::class)
                      val position: LatLngAlt
): LatLngAlt by position {

    @Serializable
    data class Object(val id: Int, val name: String, @Serializable(with = LatLngAltSerializer::class) private val pos: LatLngAlt): Landmark(pos){
        init {
            // Runs after the constructor has stored all properties, so the frozen object graph
            // includes the position.
            freeze()
        }
    }
    @Serializable
    data class Cross(@Serializable(with = LatLngAltSerializer::class) private val pos: LatLngAlt, val angle: Double): Landmark(pos){
        init {
            freeze()
        }
    }
    @Serializable
    data class Turn(@Serializable(with = LatLngAltSerializer::class) private val pos: LatLngAlt, val angle: Double): Landmark(pos){
        init {
            freeze()
        }
    }

    @Serializable
    data class Finish(@Serializable(with = LatLngAltSerializer::class) private val pos: LatLngAlt): Landmark(pos){
        init {
            freeze()
        }
    }
    @Serializable
    data class Attraction(val name: String, @Serializable(with = LatLngAltSerializer::class) private val pos: LatLngAlt): Landmark(pos){
        init {
            freeze()
        }
    }
}
