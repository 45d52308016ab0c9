/*
 * Base for read-only collections. add, remove, the bulk operations and clear all throw
 * UnsupportedOperationException, iteration comes from the abstract newIterator, and spliterator
 * reports immutable, non-null, ordered elements. toArray copies straight from a backing array when
 * a subclass exposes one through internalArray, internalStart and internalEnd; otherwise it fills
 * through copyInto. Serialization writes a SerializedElements built from the elements in place of
 * this object, and readObject rejects direct deserialization.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class ImmutableCollectionBase extends AbstractCollection
  implements Serializable {

  private static final long serialVersionUID = 912559L;

  @Override
  public abstract boolean contains(Object object);

  public abstract ReadOnlyIterator newIterator();

  @Override
  public Iterator iterator() {
    return newIterator();
  }

  @Override
  public final Spliterator spliterator() {
    return Spliterators.spliterator(
        this, Spliterator.IMMUTABLE | Spliterator.NONNULL | Spliterator.ORDERED);
  }

  @Override
  public final boolean add(Object e) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean remove(Object object) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean addAll(Collection newElements) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean removeAll(Collection oldElements) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean retainAll(Collection elementsToKeep) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void clear() {
    throw new UnsupportedOperationException();
  }

  /**
   * Empty collections share ArrayImmutableList.EMPTY; otherwise the elements are copied into a
   * fresh array and wrapped together with its length.
   */
  public ImmutableList toImmutableList() {
    if (isEmpty()) {
      return ArrayImmutableList.EMPTY;
    }
    Object[] elements = toArray(EMPTY_ARRAY);
    return ImmutableList.fromArray(elements.length, elements);
  }

  /**
   * The default null means there is no backing array, so toArray falls back to copyInto. A
   * subclass that returns an array must also override internalStart and internalEnd, which throw
   * here.
   */
  public Object[] internalArray() {
    return null;
  }

  public int internalEnd() {
    throw new UnsupportedOperationException();
  }

  public int internalStart() {
    throw new UnsupportedOperationException();
  }

  @Override
  public final Object[] toArray() {

    return toArray(EMPTY_ARRAY);
  }

  @Override
  public final Object[] toArray(Object[] other) {
    // Dereferences the argument so that a null array fails with a NullPointerException before any
    // work is done.
    other.getClass();
    int size = size();
    Object[] result;
    if (other.length < size) {
      // The backing-array path copies the range from internalStart to internalEnd into an array of
      // the argument's runtime type.
      result = internalArray();
      if (result != null) {
        result = Arrays.copyOfRange(result, internalStart(), internalEnd(), other.getClass());
        return result;
      }
      // Allocate a new array of the same runtime type as the argument.
      if (other.length != 0) {
        other = Arrays.copyOf(other, 0);
      }
      // For example, a String[2] argument with five elements becomes String[0] and then String[5].
      result = Arrays.copyOf(other, size);
    } else {
      result = other;
      // A longer array gets a null just past the last element. For example, size 3 in a length-5
      // array sets index 3 to null.
      if (result.length > size) {
        result[size] = null;
      }
    }
    copyInto(0, result);
    return result;
  }

  public abstract boolean isPartial();

  /**
   * Writes the elements from offset onward and returns the index after the last one written; dst
   * must have room for all of them.
   */
  public int copyInto(int offset, Object[] dst) {
    for (Iterator itr = newIterator(); itr.hasNext(); ) {
      dst[offset++] = itr.next();
    }
    return offset;
  }

  /**
   * Replaces this object in the serialized stream with an array of its elements.
   */
  public Object writeReplace() {

    return new SerializedElements(toArray(EMPTY_ARRAY));
  }

  private void readObject(ObjectInputStream stream) throws InvalidObjectException {
    throw new InvalidObjectException("Use SerializedForm");
  }

  public static final Object[] EMPTY_ARRAY = new Object[0];
}
