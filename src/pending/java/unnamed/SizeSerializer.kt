/*
 * Serializes android.util.Size only through the Bundle-backed encoder and decoder, writing and
 * reading it as a Size entry under the current key. Any other format ends in Errors.fail with a
 * message naming the serial name.
 */
package unnamed

import android.util.Size
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SizeSerializer : KSerializer<Size> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("android.util.Size")

    override fun deserialize(decoder: Decoder): Size {
        if (decoder is BundleDecoder) {
            // A missing entry goes to Checks.keyNotFound instead of returning null.
            return decoder.bundle.getSize(decoder.key) ?: Checks.keyNotFound(decoder.key)
        } else {
            Errors.fail(ResultHelper.decoderErrorMessage(descriptor.serialName, decoder))
        }
    }

    override fun serialize(encoder: Encoder, value: Size) {
        if (encoder is BundleEncoder) {
            encoder.bundle.putSize(encoder.key, value)
        } else {
            Errors.fail(ResultHelper.encoderErrorMessage(encoder, descriptor.serialName))
        }
    }
}
