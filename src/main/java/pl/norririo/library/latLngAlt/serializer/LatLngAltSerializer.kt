/*
 * Serializes a LatLngAlt through a plain DoubleArray serializer, so the serial form is a bare
 * array of three doubles and decoding rebuilds the position through LatLngAlt.create.
 */
package pl.norririo.library.latLngAlt.serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.DoubleArraySerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.norririo.library.latLngAlt.LatLngAlt

/** Writes a position as [latitude, longitude, altitude]. */
object LatLngAltSerializer : KSerializer<LatLngAlt> {
    private val delegate = DoubleArraySerializer()

    override val descriptor = delegate.descriptor

    override fun serialize(encoder: Encoder, value: LatLngAlt) =
        encoder.encodeSerializableValue(delegate, doubleArrayOf(value.latitude, value.longitude, value.altitude))

    /**
     * Reads indices 0, 1 and 2: an array shorter than three throws an index error, and any extra
     * elements are ignored.
     */
    override fun deserialize(decoder: Decoder): LatLngAlt =
        decoder.decodeSerializableValue(delegate).let { LatLngAlt.create(it[0], it[1], it[2]) }
}
