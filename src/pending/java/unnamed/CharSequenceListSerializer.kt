/*
 * Serializes a List<CharSequence> only into and out of an Android Bundle. The Bundle encoder and
 * decoder carry the bundle and the current key, and the list is stored as a CharSequence array
 * list under that key. Any other encoder or decoder fails through failSerialization, with a
 * message naming the serial name.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CharSequenceListSerializer : KSerializer<List<CharSequence>> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("kotlin.collections.List<kotlin.CharSequence>")

    override fun deserialize(decoder: Decoder): List<CharSequence> {
        return when (decoder) {
            is BundleDecoder -> {
                // A missing key, or a stored value the Bundle returns as null, goes to
                // missingKeyError instead of giving an empty list.
                decoder.bundle.getCharSequenceArrayList(decoder.key) ?: missingKeyError(decoder.key)
            }
            else -> {
                failSerialization(unsupportedDecoderMessage(descriptor.serialName, decoder))
            }
        }
    }

    override fun serialize(encoder: Encoder, value: List<CharSequence>) {
        when (encoder) {
            is BundleEncoder -> {
                // The list is converted with asArrayList because the Bundle setter takes an
                // ArrayList.
                encoder.bundle.putCharSequenceArrayList(encoder.key, value.asArrayList())
            }
            else -> {
                failSerialization(unsupportedEncoderMessage(encoder, descriptor.serialName))
            }
        }
    }
}
