/*
 * Wraps a value that is already known as a serializable kotlin.Lazy that always reports itself
 * initialized; toString uses String.valueOf, so a null value prints as "null".
 */
package unnamed;

import java.io.Serializable;

public final class SerializableValue implements kotlin.Lazy<Object>, Serializable {
    private final Object value;

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    public SerializableValue(Object value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        String string = String.valueOf(this.value);
        return string;
    }
}
