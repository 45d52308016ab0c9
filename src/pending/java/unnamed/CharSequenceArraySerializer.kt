/*
 * Decodes an Array<CharSequence> only from a BundleDecoder, by reading the bundle's CharSequence
 * array at the decoder's current key. The descriptor names the type for reporting. A missing key
 * is reported through Checks, and any other decoder type is reported through
 * ConverterErrorReporter.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder

abstract class CharSequenceArraySerializer : KSerializer<Array<CharSequence>> {
    companion object {
        @JvmField
        val descriptor: SerialDescriptor = buildClassSerialDescriptor("kotlin.Array<kotlin.CharSequence>")

        @JvmStatic
        fun decodeCharSequenceArray(decoder: Decoder): Array<CharSequence>? {
            if (decoder is BundleDecoder) {
                val key = decoder.key
                val array = decoder.bundle.getCharSequenceArray(key)
                if (array == null) {
                    // Reports the missing key and does not return normally
                    Checks.missingKey(key)
                    // This is reached only if missingKey returns, and it keeps the returned array
                    // non-null.
                    throw NullPointerException()
                }
                return array
            }
            ConverterErrorReporter.fail(ResultHelper.unsupportedDecoderMessage(descriptor.serialName, decoder))
            // Null is returned only if fail returns normally.
            return null
        }
    }
}
