/*
 * Base type for JSON tree values. Scalar accessors throw UnsupportedOperationException naming the
 * concrete class unless a subclass overrides them. The array and object accessors either cast or
 * report a type mismatch through ConverterErrorReporter, and toString renders the value as JSON
 * text.
 */
package unnamed;

import java.io.IOException;
import java.io.StringWriter;

public abstract class JsonElement2 {
    public String asString() {
        throw new UnsupportedOperationException(this.getClass().getSimpleName());
    }

    public int asInt() {
        throw new UnsupportedOperationException(this.getClass().getSimpleName());
    }

    public boolean asBoolean() {
        throw new UnsupportedOperationException(this.getClass().getSimpleName());
    }

    public final JsonArray2 asJsonArray() {
        if (this instanceof JsonArray2) {
            return (JsonArray2)this;
        }
        // null is returned only if fail returns normally.
        ConverterErrorReporter.fail(this, "Not a JSON Array: ");
        return null;
    }

    public final JsonObject2 asJsonObject() {
        if (this instanceof JsonObject2) {
            return (JsonObject2)this;
        }
        ConverterErrorReporter.fail(this, "Not a JSON Object: ");
        return null;
    }

    public final String toString() {
        try {
            StringWriter stringWriter = new StringWriter();
            JsonTextWriter jsonTextWriter = new JsonTextWriter(stringWriter);
            jsonTextWriter.lenient = true;
            JsonStyle jsonStyle = JsonDefaults.DEFAULT_STYLE;
            JsonWriters.write(jsonTextWriter, this);
            return stringWriter.toString();
        }
        catch (IOException e) {
            // Writing to a StringWriter does not throw IOException itself, so this path is handed
            // to MultiDispatcher.throwAssertion.
            MultiDispatcher.throwAssertion(e);
            return null;
        }
    }
}
