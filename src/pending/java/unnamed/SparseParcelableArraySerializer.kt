/*
 * Lets a SparseArray<Parcelable> pass through kotlinx.serialization only through BundleEncoder and
 * BundleDecoder. The whole array is put into or read from the bundle under the current key in a
 * single call, with no per-element encoding. Any other encoder or decoder ends in Failures.fail.
 */
package unnamed

import android.os.Build
import android.os.Parcelable
import android.util.SparseArray

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * SparseArray<Parcelable> 的序列化器：直接在 Bundle 中读写 SparseParcelableArray。
 */
object SparseParcelableArraySerializer : KSerializer<SparseArray<Parcelable>> {
    /**
     * A class descriptor with no elements; here only its serial name is used, in the mismatch
     * messages.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("android.util.SparseArray<android.os.Parcelable>")

    override fun deserialize(decoder: Decoder): SparseArray<Parcelable> {
        return if (decoder is BundleDecoder) {
            val bundle = decoder.bundle
            val key = decoder.key
            val elementClass = Parcelable::class.java
            (if (Build.VERSION.SDK_INT >= 34) {
                ApiCompat.getSparseParcelableArray(bundle, key, elementClass)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSparseParcelableArray<Parcelable>(key)
            }) ?: BundleKeyErrors.keyNotFound(key)
        } else {
            Failures.fail(ErrorMessages.decoderMismatch(descriptor.serialName, decoder))
        }
    }

    override fun serialize(encoder: Encoder, value: SparseArray<Parcelable>) {
        if (encoder is BundleEncoder) {
            val bundle = encoder.bundle
            val key = encoder.key
            bundle.putSparseParcelableArray(key, value)
        } else {
            Failures.fail(ErrorMessages.encoderMismatch(encoder, descriptor.serialName))
        }
    }
}
