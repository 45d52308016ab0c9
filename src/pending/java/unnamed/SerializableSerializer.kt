/*
 * The object connects kotlinx.serialization to Android Bundles for java.io.Serializable values.
 * Encoding writes the whole value under the BundleEncoder's current key, and decoding reads it
 * back from the BundleDecoder's key. Any other encoder or decoder is reported through
 * ConverterErrorReporter with the descriptor's serial name.
 */
package unnamed

import android.os.Build
import java.io.Serializable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SerializableSerializer : KSerializer<Serializable> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("java.io.Serializable")

    override fun serialize(encoder: Encoder, value: Serializable) {
        encodeSerializable(encoder, value)
    }

    override fun deserialize(decoder: Decoder): Serializable {
        if (decoder !is BundleDecoder) {
            // The throw after the report means deserialize never returns a value for a non-bundle
            // decoder.
            ConverterErrorReporter.fail(SerializerMessages.decoderMismatch(descriptor.serialName, decoder)); throw KotlinNullPointerException()
        }

        // A missing key, or a stored value that is not Serializable, reads as null; that null is
        // reported as a missing key and then thrown as NullPointerException.
        return decoder.decodeSerializable() ?: run {
            BundleErrors.keyNotFound(decoder.key)
            throw NullPointerException()
        }
    }

    fun encodeSerializable(encoder: Encoder, value: Serializable){
        if (encoder is BundleEncoder) {
            encoder.bundle.putSerializable(encoder.key, value)
        } else ConverterErrorReporter.fail(SerializerMessages.encoderMismatch(encoder, descriptor.serialName))
    }

    internal fun BundleDecoder.decodeSerializable(): Serializable? =
        if (Build.VERSION.SDK_INT >= 34) {
            BundleApiCompat.getSerializable(bundle, key, Serializable::class.java)
        } else {
            @Suppress("DEPRECATION")
            (bundle.getSerializable(key) as? Serializable)
        }
}
