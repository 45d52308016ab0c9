/*
 * Provides custom Java serialization for a multimap built on ep0. writeObject writes the default
 * fields and then hands the stream to lh0.J. readObject expects a key count and then, for each
 * key, the key itself, a value count and that many values. It rebuilds the map and writes the
 * final map and size fields through reflective Field handles. For a missing key, get returns the
 * fallback yk1.e rather than null.
 */
package unnamed;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.Objects;

public class SerializableMultimap extends ep0 implements rw0 {
  private static final long serialVersionUID = 0;

  private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
    stream.defaultReadObject();
    int keyCount = stream.readInt();
    // A negative key count is rejected as corrupt; zero is accepted and yields a map with no keys.
    if (keyCount < 0) {
      throw new InvalidObjectException("Invalid key count " + keyCount);
    }
    wo0 builder = new wo0(4);
    int tmpSize = 0;

    for (int i = 0; i < keyCount; ++i) {
      Object key = stream.readObject();
      Objects.requireNonNull(key);
      int valueCount = stream.readInt();
      // Every stored key must have at least one value, so a count of zero or less is rejected.
      if (valueCount <= 0) {
        throw new InvalidObjectException("Invalid value count " + valueCount);
      }

      po0 valuesBuilder = to0.k();
      for (int j = 0; j < valueCount; ++j) {
        Object value = stream.readObject();
        Objects.requireNonNull(value);
        valuesBuilder.c(value);
      }
      builder.b(key, valuesBuilder.f());
      // The size counts values across all keys: keys with 2 and 3 values give a size of 5.
      tmpSize += valueCount;
    }

    dl1 map;
    try {
      // An IllegalArgumentException from the builder is rethrown as an InvalidObjectException,
      // with the original kept as the cause.
      map = builder.a(true);
    } catch (IllegalArgumentException e) {
      throw (InvalidObjectException)
          new InvalidObjectException(e.getMessage()).initCause(e);
    }
    // The map and size fields are final, so they are restored via reflection.
    try {
      ((Field) cp0.a.a).set(this, map);
    } catch (IllegalAccessException e) {
      // If setting the map field fails, the exception goes to sa.i and the method returns without
      // setting the size field.
      sa.i(e);
      return;
    }
    try {
      ((Field) cp0.b.a).set(this, tmpSize);
    } catch (IllegalAccessException e) {
      sa.i(e);
    }
  }

  private void writeObject(ObjectOutputStream stream) throws IOException {
    stream.defaultWriteObject();
    lh0.J(this, stream);
  }

  public SerializableMultimap(dl1 map, int size) {
    super(map, size);
  }

  @Override
  public final to0 get(Object key) {
    to0 values = (to0) e.get(key);
    if (values == null) {
      values = yk1.e;
    }
    return values;
  }

}
