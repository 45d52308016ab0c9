/*
 * Presents one element of an ObjectCountMap together with its current count, caching the slot
 * index and looking it up again when the map has shifted.
 */
package unnamed;

public final class CountedEntry {
  /**
   * index must be a valid slot at construction, since keys[index] is read immediately.
   */
  public CountedEntry(ObjectCountMap backing, int index) {

    this.backing = backing;
    element = backing.keys[index];
    this.index = index;
  }

  public final ObjectCountMap backing;
  public final Object element;
  public int index;

  public final int getCount() {
    // Re-resolve the slot when the backing map has changed
    if (index == -1 || index >= backing.size || !ValueUtils.areEqual(element, backing.keys[index])) {
      index = backing.indexOf(element);
    }
    return index == -1 ? 0 : backing.counts[index];
  }

  @Override
  public final boolean equals(Object p0) {
    if (p0 instanceof CountedEntry) {
      CountedEntry other = (CountedEntry) p0;
      // Equality and hash depend on the live count, so an entry's hash can change as the map
      // changes.
      return getCount() == other.getCount() && ValueUtils.areEqual(element, other.element);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    Object obj = element;
    return (obj == null ? 0 : obj.hashCode()) ^ getCount();
  }

  @Override
  public final String toString() {
    String text = String.valueOf(element);
    int count = getCount();
    // For example, element a with count 3 prints "a x 3", while count 1 prints just "a".
    return count == 1 ? text : text + " x " + count;
  }
}
