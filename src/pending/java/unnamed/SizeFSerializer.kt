/*
 * Lets kotlinx.serialization keep a SizeF in an Android Bundle, under the key held by the
 * Bundle-backed encoder or decoder. Any other format fails with a message that names it and this
 * serial name.
 */
package unnamed

import android.util.SizeF
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SizeFSerializer : KSerializer<SizeF> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("android.util.SizeF")

    override fun serialize(encoder: Encoder, value: SizeF) {
        if (encoder is BundleEncoder) {
            encoder.bundle.putSizeF(encoder.key, value)
            return
        }
        failUnsupported(encoderErrorMessage(encoder, descriptor.serialName))
    }

    override fun deserialize(decoder: Decoder): SizeF {
        if (decoder is BundleDecoder) {
            val key = decoder.key
            // A missing entry, or an entry stored as null, raises a key-not-found error instead of
            // returning null.
            return decoder.bundle.getSizeF(key) ?: keyNotFoundError(key)
        }
        failUnsupported(decoderErrorMessage(descriptor.serialName, decoder))
    }
}
