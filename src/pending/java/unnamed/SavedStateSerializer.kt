/*
 * Lets kotlinx.serialization read and write an Android Bundle, but only through the bundle-backed
 * decoder and encoder. Any other format reaches raiseError.
 */
package unnamed

import android.os.Bundle
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object SavedStateSerializer : KSerializer<Bundle> {
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("androidx.savedstate.SavedState")

  override fun deserialize(decoder: Decoder): Bundle {
    if (decoder is BundleDecoder) {
      // An empty key means the whole bundle is the value
      return if (decoder.key == "") decoder.bundle else readBundle(decoder.bundle, decoder.key)
    }
    // raiseError cannot return normally here, because deserialize must otherwise produce a Bundle
    // on this path.
    raiseError(unsupportedDecoderMessage(descriptor.serialName, decoder))
  }

  override fun serialize(encoder: Encoder, value: Bundle) {
    if (encoder is BundleEncoder) {
      // Mirrors deserialize: with an empty key the value's entries merge into the encoder's own
      // bundle, and otherwise the value is nested under the key.
      if (encoder.key == "") {
        encoder.bundle.putAll(value)
      } else {
        encoder.bundle.putBundle(encoder.key, value)
      }
      return
    }
    raiseError(unsupportedEncoderMessage(encoder, descriptor.serialName))
  }
}
