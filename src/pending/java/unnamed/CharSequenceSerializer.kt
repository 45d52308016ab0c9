/*
 * Serializes a CharSequence only through the bundle encoder and decoder, reading and writing it
 * under the current key. Any other encoder or decoder goes to Failures.fail with a mismatch
 * message naming kotlin.CharSequence.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CharSequenceSerializer: KSerializer<CharSequence> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("kotlin.CharSequence")

    override fun serialize(encoder: Encoder, value: CharSequence) {
        if (encoder is BundleEncoder) {
            encoder.bundle.putCharSequence(encoder.key, value)
        } else {
            Failures.fail(ErrorMessages.encoderMismatch(encoder, descriptor.serialName))
        }
    }

    override fun deserialize(decoder: Decoder): CharSequence {
        if (decoder is BundleDecoder) {
            // A missing or null entry is passed to Checks.keyNotFound with the key.
            return decoder.bundle.getCharSequence(decoder.key) ?: Checks.keyNotFound(decoder.key)
        } else {
            Failures.fail(ErrorMessages.decoderMismatch(descriptor.serialName, decoder))
        }
    }
}
