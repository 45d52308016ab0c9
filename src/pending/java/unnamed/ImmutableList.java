/*
 * Base for read-only, random-access lists that reject null elements. The factories copy their
 * inputs into arrays, check that each element is non-null, and return a shared empty instance for
 * zero length. Every mutator throws UnsupportedOperationException, and iteration, search, equality
 * and hashing are built on the subclass's size and get. Java serialization goes through the form
 * made by writeReplace, and direct deserialization is refused.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList extends ImmutableCollectionBase implements List, RandomAccess {
    private static final long serialVersionUID = -889275714;
    /**
     * Shared iterator for empty lists, returned by listIterator without a new allocation.
     */
    public static final ImmutableListIterator EMPTY_ITERATOR = new ImmutableListIterator(0, ArrayImmutableList.EMPTY);

    public static ArrayImmutableList fromArray(int i, Object[] objArr) {
        // Zero length maps to the shared EMPTY, whatever array is passed.
        return i == 0 ? ArrayImmutableList.EMPTY : new ArrayImmutableList(objArr, i);
    }

    public static ImmutableListBuilder builder() {
        // Default builder capacity is 4.
        return new ImmutableListBuilder(4);
    }

    public static ImmutableListBuilder builderWithCapacity(int i) {
        ArgChecks.checkNonNegative(i, "expectedSize");
        return new ImmutableListBuilder(i);
    }

    public static ImmutableList copyOf(Collection collection) {
        // A plain collection is snapshotted with toArray and null-checked.
        if (!(collection instanceof ImmutableCollectionBase)) {
            Object[] array = collection.toArray();
            CommonUtils.checkElementsNotNull(array.length, array);
            return fromArray(array.length, array);
        }
        ImmutableList immutableList = ((ImmutableCollectionBase) collection).toImmutableList();
        // A list that is not partial is returned as is. A partial one is copied, so the result
        // holds only its own elements.
        if (!immutableList.isPartial()) {
            return immutableList;
        }
        Object[] array2 = immutableList.toArray(ImmutableCollectionBase.EMPTY_ARRAY);
        return fromArray(array2.length, array2);
    }

    public static ArrayImmutableList copyOfArray(Object[] objArr) {
        if (objArr.length == 0) {
            return ArrayImmutableList.EMPTY;
        }
        // The array is cloned before the null check, so later changes to the caller's array cannot
        // reach the list.
        Object[] objArr2 = (Object[]) objArr.clone();
        CommonUtils.checkElementsNotNull(objArr2.length, objArr2);
        return fromArray(objArr2.length, objArr2);
    }

    public static ArrayImmutableList ofLongs(Long l, Long l2, Long l3, Long l4, Long l5) {
        Object[] objArr = {l, l2, l3, l4, l5};
        CommonUtils.checkElementsNotNull(5, objArr);
        return fromArray(5, objArr);
    }

    public static ArrayImmutableList ofOne(Object obj) {
        Object[] objArr = {obj};
        CommonUtils.checkElementsNotNull(1, objArr);
        return fromArray(1, objArr);
    }

    public static ArrayImmutableList ofTwo(Object obj, Object obj2) {
        Object[] objArr = {obj, obj2};
        CommonUtils.checkElementsNotNull(2, objArr);
        return fromArray(2, objArr);
    }

    private void readObject(ObjectInputStream objectInputStream) throws InvalidObjectException {
        // Refuses to read instances directly; only the form produced by writeReplace can be read
        // back.
        throw new InvalidObjectException("Use SerializedForm");
    }

    public static ArrayImmutableList sortedCopyOf(ElementComparator comparator, List list) {
        comparator.getClass();
        if (list == null) {
            Iterator it = list.iterator();
            ArrayList arrayList = new ArrayList();
            it.getClass();
            while (it.hasNext()) {
                arrayList.add(it.next());
            }
            list = arrayList;
        }
        // Copies to an array, rejects null elements and sorts the copy, leaving the input list
        // untouched.
        Object[] array = list.toArray();
        CommonUtils.checkElementsNotNull(array.length, array);
        Arrays.sort(array, comparator);
        return fromArray(array.length, array);
    }

    @Override
    public final ImmutableList toImmutableList() {
        return this;
    }

    @Override
    public final void add(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean contains(Object obj) {
        // indexOf returns -1 for null, so contains(null) is false rather than throwing.
        return indexOf(obj) >= 0;
    }

    @Override
    public int copyInto(int i, Object[] objArr) {
        // Writes the elements starting at offset i and returns the next free offset; 3 elements at
        // i = 2 fill slots 2 to 4 and return 5.
        int size = size();
        for (int i2 = 0; i2 < size; i2++) {
            objArr[i + i2] = get(i2);
        }
        return i + size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        List list = (List) obj;
        int size = size();
        if (size != list.size()) {
            return false;
        }
        // Lists without random access are walked with iterators instead of indexed get. The final
        // hasNext check confirms that the other list is exhausted too.
        if (!(list instanceof RandomAccess)) {
            Iterator it = iterator();
            Iterator it2 = list.iterator();
            while (it.hasNext()) {
                if (!it2.hasNext() || !ValueUtils.equal(it.next(), it2.next())) {
                    return false;
                }
            }
            return !it2.hasNext();
        }
        for (int i = 0; i < size; i++) {
            if (!ValueUtils.equal(get(i), list.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int size = size();
        int i = 1;
        for (int i2 = 0; i2 < size; i2++) {
            // Follows the List hash rule: start at 1 and fold in each element as 31*h + e.
            // Elements with hashes 2 and 3 give (31 + 2) * 31 + 3 = 1026. The double complement
            // leaves the value unchanged.
            i = ~(~((i * 31) + get(i2).hashCode()));
        }
        return i;
    }

    @Override
    public final ReadOnlyIterator newIterator() {
        return listIterator(0);
    }

    @Override
    public final int indexOf(Object obj) {
        // Nulls cannot be elements, so a null query returns -1 without scanning.
        if (obj == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj == null) {
            return -1;
        }
        // Scans from the end, so the highest matching index is found first.
        for (int size = size() - 1; size >= 0; size--) {
            if (obj.equals(get(size))) {
                return size;
            }
        }
        return -1;
    }

    @Override
    public ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final ImmutableListIterator listIterator(int i) {
        // The position may equal size, giving an iterator at the end. Empty lists reuse
        // EMPTY_ITERATOR, since 0 is their only valid position.
        ArgChecks.checkPositionIndex(i, size());
        return isEmpty() ? EMPTY_ITERATOR : new ImmutableListIterator(i, this);
    }

    @Override
    public final Object remove(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ImmutableList subList(int i, int i2) {
        ArgChecks.checkPositionIndexes(i, i2, size());
        int i3 = i2 - i;
        // The full range returns this and an empty range returns the shared EMPTY; anything else
        // becomes a view given the start and the length. For example, subList(1, 4) on 5 elements
        // gives a view of 3 starting at 1.
        return i3 == size() ? this : i3 == 0 ? ArrayImmutableList.EMPTY : new ImmutableSubList(this, i, i3);
    }

    @Override
    public Object writeReplace() {
        // Writes a snapshot array of the elements in place of this object.
        return new ListSerialForm(toArray(ImmutableCollectionBase.EMPTY_ARRAY));
    }
}
