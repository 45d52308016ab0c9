/*
 * Iterator adapter over Map.Entry elements that yields each entry's key or value, depending on
 * kind.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class EntryKeyOrValueIterator extends TransformedIterator {
   // 0 yields entry keys, anything else entry values
   public final int kind;

   public EntryKeyOrValueIterator(Iterator iterator, int kind) {
      super(iterator);
      this.kind = kind;
   }

   @Override
   public final Object transform(Object obj) {
      switch(this.kind) {
         case 0:
            // Elements must be Map.Entry instances, and anything else throws ClassCastException.
            return ((Map.Entry)obj).getKey();
         default:
            return ((Map.Entry)obj).getValue();
      }
   }
}
