/*
 * Serializes IBinder under a class descriptor named "android.os.IBinder". Decoding works only
 * through BundleDecoder, which reads the binder from its bundle at the decoder's key. A null
 * binder there raises missingKeyError. Any other decoder is reported through
 * ConverterErrorReporter.
 */
package unnamed

import android.os.IBinder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder

abstract class IBinderSerializer : KSerializer<IBinder> {

    companion object {
        @JvmField
        val binderDescriptor: SerialDescriptor = buildClassSerialDescriptor("android.os.IBinder")

        /** Reads the binder stored under the decoder's key; other decoders are rejected. */
        @JvmStatic
        fun deserializeBinder(decoder: Decoder): IBinder {
            if (decoder is BundleDecoder) {
                val bundle = decoder.bundle
                val key = decoder.key
                return bundle.getBinder(key) ?: missingKeyError(key)
            }
            // There is no return after this call, so reportError must never return normally.
            ConverterErrorReporter.reportError(decodeError(binderDescriptor.serialName, decoder))
        }
    }
}
