/*
 * Comparable, serializable bound on a range endpoint. Bounds order by their endpoints, and the
 * below-all and above-all singletons sort before and after any ordinary bound. Subclasses supply
 * hashing, the isLessThan test and the text for lower and upper bounds.
 */
package unnamed;

import java.io.Serializable;

public abstract class RangeBound extends Object implements Comparable, Serializable {
   final Comparable endpoint;
   private static final long serialVersionUID = 0L;

   public RangeBound(Comparable endpoint) {
      super();
      this.endpoint = endpoint;
   }

   public int compareEndpoints(RangeBound other) {
      // Against the below-all singleton this bound is always greater, and against the above-all
      // singleton always smaller.
      if (other == BelowAllBound.INSTANCE) {
         return 1;
      }
      if (other == AboveAllBound.INSTANCE) {
         return -1;
      }
      EndpointOrdering ordering = EndpointOrdering.INSTANCE;
      // Bounds on 3 and 5 compare negative, and equal endpoints fall through to a result of 0.
      int result = this.endpoint.compareTo(other.endpoint);
      if (result != 0) {
         return result;
      }
      return Boolean.compare(false, false);
   }

   @Override
   public int compareTo(Object o) {
      return this.compareEndpoints((RangeBound)o);
   }

   @Override
   public abstract int hashCode();

   @Override
   public final boolean equals(Object obj) {
      if (obj instanceof RangeBound) {
         RangeBound other = (RangeBound)obj;

         try {
            return this.compareEndpoints(other) == 0;
         } catch (ClassCastException e) {
            return false;
         }
      }
      return false;
   }

   public Comparable getEndpoint() {
      return this.endpoint;
   }

   public abstract boolean isLessThan(Comparable value);

   public abstract void describeAsLowerBound(StringBuilder sb);

   public abstract void describeAsUpperBound(StringBuilder sb);
}
