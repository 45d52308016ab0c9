/*
 * Reads and writes a List<Parcelable> as a parcelable ArrayList in an Android Bundle for
 * kotlinx.serialization. The bundle and key come from BundleEncoder or BundleDecoder, and any
 * other encoder or decoder fails with a mismatch message.
 */
package unnamed

import android.os.Build
import android.os.Parcelable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ParcelableListSerializer : KSerializer<List<Parcelable>> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "kotlin.collections.List<android.os.Parcelable>"
    )

    override fun deserialize(decoder: Decoder): List<Parcelable> {
        return when (decoder) {
            is BundleDecoder -> {
                val bundle = decoder.bundle
                val bundleKey = decoder.key
                val parcelableType = Parcelable::class.java
                val result: List<Parcelable>? =
                    if (Build.VERSION.SDK_INT >= 34) {
                        bundle.getParcelableArrayList(bundleKey, parcelableType)
                    } else {
                        bundle.getParcelableArrayList(bundleKey)
                    }
                // A missing key or a null list is passed to BundleErrors.keyNotFound rather than
                // being treated as an empty list.
                val parcelableList = result ?: BundleErrors.keyNotFound(bundleKey)

                parcelableList
            }

            else -> SerializationErrors.fail(
                FormatMessages.decoderMismatch(descriptor.serialName, decoder)
            )
        }
    }

    override fun serialize(encoder: Encoder, value: List<Parcelable>) {
        when (encoder) {
            is BundleEncoder -> {
                val bundle = encoder.bundle
                val bundleKey = encoder.key

                // putParcelableArrayList takes an ArrayList, so the list is converted first.
                val parcelableList = CollectionConversions.toArrayList(value)
                bundle.putParcelableArrayList(bundleKey, parcelableList)
            }

            else -> SerializationErrors.fail(
                FormatMessages.encoderMismatch(encoder, descriptor.serialName)
            )
        }
    }
}
