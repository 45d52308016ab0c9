/*
 * Reads a Parcelable array from the Bundle behind a BundleDecoder. From API 34 it uses the
 * class-typed getter, and below that the deprecated untyped one.
 */
package unnamed

import android.os.Build
import android.os.Parcelable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder

abstract class ParcelableArraySerializer : KSerializer<Array<Parcelable>> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("kotlin.Array<android.os.Parcelable>")

    override fun deserialize(decoder: Decoder): Array<Parcelable> {
        return if (decoder is BundleDecoder) {
            val bundle = decoder.bundle
            val key = decoder.key
            val parcelables = if (Build.VERSION.SDK_INT >= 34) {
                bundle.getParcelableArray(key, Parcelable::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelableArray(key)
            }
            // A missing or null entry goes to keyNotFoundError with the key, and any other decoder
            // goes to unsupportedDecoderError.
            parcelables ?: keyNotFoundError(key)
        } else {
            unsupportedDecoderError(decoderErrorMessage(descriptor.serialName, decoder))
        }
    }
}
