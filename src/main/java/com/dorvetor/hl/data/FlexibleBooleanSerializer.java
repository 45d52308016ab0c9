/*
 * Lenient kotlinx.serialization serializer for Boolean fields, used through the INSTANCE
 * singleton. Encoding always writes a plain boolean. Decoding from JSON accepts booleans, numbers
 * and several string spellings, and returns false for anything it cannot read. Decoders for other
 * formats get a strict decodeBoolean.
 */
package com.dorvetor.hl.data;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.Locale;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonDecoder;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonPrimitive;

import unnamed.StringUtils;

@StabilityInferred(parameters = 0)
public final class FlexibleBooleanSerializer implements KSerializer<Boolean> {

    public static final FlexibleBooleanSerializer INSTANCE = new FlexibleBooleanSerializer();

    /**
     * Declared as a primitive BOOLEAN kind so formats treat the field as an ordinary boolean.
     */
    private static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("FlexibleBoolean", PrimitiveKind.BOOLEAN.INSTANCE);
    public static final int $stable = 8;

    private FlexibleBooleanSerializer() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    public void serialize(Encoder encoder, boolean value) {
        encoder.encodeBoolean(value);
    }

    @Override
    public void serialize(Encoder encoder, Boolean obj) {
        // Unboxes the value, so a null Boolean throws NullPointerException here.
        serialize(encoder, obj.booleanValue());
    }

    // Accepts JSON booleans, numbers (non-zero is true) and the strings "true", "1", "y" and "yes"
    @Override
    public Boolean deserialize(Decoder decoder) {
        JsonDecoder jsonDecoder = decoder instanceof JsonDecoder ? (JsonDecoder) decoder : null;
        if (jsonDecoder == null) {
            // Formats other than JSON get no leniency.
            return decoder.decodeBoolean();
        }
        JsonElement element = jsonDecoder.decodeJsonElement();
        JsonPrimitive jsonPrimitive = element instanceof JsonPrimitive ? (JsonPrimitive) element : null;
        if (jsonPrimitive == null) {
            // Objects and arrays decode to false rather than failing.
            return false;
        }
        Boolean booleanOrNull = JsonElementKt.getBooleanOrNull(jsonPrimitive);
        if (booleanOrNull != null) {
            return booleanOrNull.booleanValue();
        }
        Integer intOrNull = JsonElementKt.getIntOrNull(jsonPrimitive);
        if (intOrNull != null) {
            // Example: 0 gives false and 5 gives true. A number outside the int range yields null
            // here and falls through to the string check, which returns false.
            return intOrNull.intValue() != 0;
        }
        String contentOrNull = JsonElementKt.getContentOrNull(jsonPrimitive);
        // Trimming and lowercasing with Locale.ROOT let " YES " match "yes" whatever the device
        // locale. JSON null has no content, so it ends as false, as does any other text.
        String normalized = contentOrNull != null ? StringUtils.trim(contentOrNull).toString().toLowerCase(Locale.ROOT) : null;
        return ("true".equals(normalized) || "1".equals(normalized) || "y".equals(normalized) || "yes".equals(normalized)) ? true : false;
    }
}
