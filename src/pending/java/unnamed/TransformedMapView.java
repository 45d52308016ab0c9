/*
 * Each constructor fixes the mode, and most methods switch on it. In mode 1, size, key set,
 * containsKey, clear and remove go straight to the backing map, and every value that is read or
 * removed passes through ValueFunction.transform(key, value). The backing map keeps its
 * untransformed values. In mode 0, get looks up the RangeTable's entriesByLowerBound, iterator
 * walks the supplied collection, and the methods without a mode-0 branch fall back to AbstractMap.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

// Map view over a range table (mode 0) or over a map whose values are transformed on read (mode 1).
public final class TransformedMapView extends AbstractMap {
   public final int mode;
   public final Object source;
   public final Object context;

   public TransformedMapView(Map map, ValueFunction valueFunction) {
      this.mode = 1;
      // getClass makes a null map fail with NullPointerException at construction instead of on
      // first use.
      map.getClass();
      this.source = map;
      this.context = valueFunction;
   }

   public final void clearEntries() {
      // Every element is removed through the iterator from iterator(). In mode 0 that is the
      // supplied collection's iterator.
      IteratorHelper.removeAll(this.iterator());
   }

   @Override
   public void clear() {
      switch (this.mode) {
         case 1: {
            ((Map)this.source).clear();
            break;
         }
         case 0: {
            this.clearEntries();
            break;
         }
      }
   }

   @Override
   public final boolean containsKey(Object object) {
      switch (this.mode) {
         case 1: {
            return ((Map)this.source).containsKey(object);
         }
         case 0: {
            // In mode 0 a key whose stored value is null counts as absent.
            return this.get(object) != null;
         }
      }

      // Both constructors set mode to 0 or 1, so this NullPointerException throw is not reached.
      throw null;
   }

   @Override
   public final Set entrySet() {
      return new MapEntrySet(this, 1);
   }

   @Override
   public final Object get(Object object) {
      switch (this.mode) {
         case 0: {
            if (object instanceof ValueRange) {
               ValueRange range = (ValueRange)object;
               RangeTable rangeTable = (RangeTable)this.context;
               // The entry is found by lower bound, and then the whole range must match. For
               // example, if [1,5] is stored, a query for [1,3] finds that entry but returns null.
               RangeValueEntry entry = (RangeValueEntry)rangeTable.entriesByLowerBound.get(range.lowerBound);
               if (entry != null && entry.range.equals(range)) {
                  return entry.value;
               }
            }
            return null;
         }
         case 1: {
            Map map = (Map)this.source;
            Object value = map.get(object);
            // The containsKey check separates a key mapped to null from a missing key, so
            // transform still runs for a stored null value.
            if (value != null || map.containsKey(object)) {
               return ((ValueFunction)this.context).transform(object, value);
            }
            return null;
         }
      }

      return null;
   }

   @Override
   public Set keySet() {
      switch (this.mode) {
         case 1: {
            return ((Map)this.source).keySet();
         }
         default: {
            return super.keySet();
         }
      }
   }

   @Override
   public Object remove(Object object) {
      switch (this.mode) {
         case 1: {
            Map map = (Map)this.source;
            // The key is checked first, so an absent key returns null without calling transform. A
            // present key returns its removed value after transformation.
            return map.containsKey(object) ? ((ValueFunction)this.context).transform(object, map.remove(object)) : null;
         }
         default: {
            return super.remove(object);
         }
      }
   }

   @Override
   public final int size() {
      switch (this.mode) {
         case 1: {
            return ((Map)this.source).size();
         }
         case 0: {
            // Size comes from the table's lower-bound index, not from the collection that
            // iterator() walks.
            return ((RangeTable)this.context).entriesByLowerBound.size();
         }
      }

      throw null;
   }

   @Override
   public Collection values() {
      switch (this.mode) {
         case 1: {
            return new MapValues(this);
         }
         default: {
            return super.values();
         }
      }
   }
   /**
    * Fields are assigned the reverse way from the mode-1 constructor: context holds the RangeTable
    * used by get and size, and source holds the collection that iterator() walks.
    */
   public TransformedMapView(RangeTable source, Collection context) {
      this.mode = 0;
      this.context = source;
      this.source = context;
   }
   public final Iterator iterator() {
      switch (this.mode) {
         case 1: {
            Iterator it = ((Map)this.source).entrySet().iterator();
            ValueFunction valueFunction = (ValueFunction)this.context;
            // getClass throws NullPointerException if the view was built with a null value
            // function.
            valueFunction.getClass();
            // Backing-map entries are wrapped as iteration proceeds, so each value is transformed
            // on access, not stored.
            return new MappingIterator(it, new EntryValueMapper(valueFunction, 1));
         }
         default: {
            return ((Iterable)this.source).iterator();
         }
      }
   }

}
