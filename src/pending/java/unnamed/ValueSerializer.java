/*
 * Converts a value of the given type into a JsonElement2 using a context.
 */
package unnamed;

import java.lang.reflect.Type;

public interface ValueSerializer {
   JsonElement2 serialize(Object value, Type type, SerializationContext context);
}
