/*
 * Uses a snapshot of a list as a map or set key; equality and hash come from the list alone, so
 * startBackStackIndex never affects matching.
 */
package unnamed;

import java.util.ArrayList;

public final class ListKey {
  public final ArrayList key;
  public final int startBackStackIndex;

  @Override
  public final boolean equals(Object other) {
    if (!(other instanceof ListKey)) {
      return false;
    } else {
      ListKey otherKey = (ListKey)other;
      return this.key.equals(otherKey.key);
    }
  }

  @Override
  public final String toString() {
    return "{ " + this.key + " }";
  }

  public ListKey(ArrayList key, int startBackStackIndex) {
    // Copying keeps later changes to the caller's list from altering this key's hash.
    this.key = new ArrayList<>(key);
    this.startBackStackIndex = startBackStackIndex;
  }

  @Override
  public final int hashCode() { return this.key.hashCode(); }
}
