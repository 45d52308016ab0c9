/*
 * Multimap base that stores each key's values in a collection inside map and caches the total
 * value count in totalSize, so size() is constant time. setMap installs a map and recounts it,
 * clear empties it, and the view factories wrap this multimap. Subclasses supply the per-key
 * collection through createCollection.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class MapBackedMultimap extends AbstractMultimap implements Serializable {
   private static final long serialVersionUID = 2447537837011683357L;
   public transient Map map;
   public transient int totalSize;

   @Override
   public final void clear() {
      // Each value collection is cleared before the map itself, so collections still referenced
      // elsewhere also end up empty.
      for (Object o : this.map.values()) {
         ((Collection)o).clear();
      }

      this.map.clear();
      this.totalSize = 0;
   }

   @Override
   public Map createAsMap() {
      return new AsMap(this, this.map);
   }

   @Override
   public final Collection createKeySet() {
      return new KeyOrValueView(this, 0);
   }

   @Override
   public Set createEntrySet() {
      return new EntrySet(this, this.map);
   }

   @Override
   public final Collection createValues() {
      return new KeyOrValueView(this, 1);
   }

   @Override
   public final Iterator createEntryIterator() {
      return new EntryIterator(this, 1);
   }

   public final void setMap(Map map) {
      this.map = map;
      this.totalSize = 0;

      for (Object o : map.values()) {
         Collection collection = (Collection)o;
         // Empty collections are rejected; {a=[1,2], b=[3]} gives totalSize 3.
         ArgumentChecks.checkArgument(!collection.isEmpty());
         this.totalSize += collection.size();
      }
   }

   @Override
   public final int size() {
      return this.totalSize;
   }

   public abstract Collection createCollection();

   public MapBackedMultimap() {
      super(0);
   }
}
