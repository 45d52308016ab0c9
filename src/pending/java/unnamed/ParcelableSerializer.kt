/*
 * Lets kotlinx.serialization keep a Parcelable in an Android Bundle. Only the Bundle-backed
 * encoder and decoder are supported, and each writes or reads the value under the key it currently
 * holds. Any other format fails with a message that names the encoder or decoder and this
 * descriptor's serial name.
 */
package unnamed

import android.os.Parcelable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ParcelableSerializer : KSerializer<Parcelable> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("android.os.Parcelable")

    override fun serialize(encoder: Encoder, value: Parcelable) {
        if (encoder is BundleEncoder) {
            encoder.bundle.putParcelable(encoder.key, value)
            return
        }
        failUnsupported(encoderErrorMessage(encoder, descriptor.serialName))
    }

    override fun deserialize(
        decoder: Decoder,
    ): Parcelable {
        if (decoder is BundleDecoder) {
            val key = decoder.key
            // A missing entry, or an entry stored as null, raises a key-not-found error instead of
            // returning null.
            return getParcelableCompat(decoder.bundle, key, Parcelable::class.java) ?: keyNotFoundError(key)
        }
        failUnsupported(decoderErrorMessage(descriptor.serialName, decoder))
    }
}
