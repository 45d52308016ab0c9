/*
 * Corner size computed as another corner size plus a fixed offset, never going below zero. The
 * constructor collapses chains of offset wrappers into one wrapper around a non-offset size, and
 * equality and hashing use that flattened inner size and total offset.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class OffsetCornerSize implements RectCornerSize {
   public final RectCornerSize inner;
   public final float offset;

   public OffsetCornerSize(float offset, RectCornerSize inner) {
      // Flattens nested offsets into a single wrapper.
      while(inner instanceof OffsetCornerSize) {
         // For example, an offset of 2 wrapping an offset of 3 around base B is stored as a single
         // offset of 5 around B. Two differently nested chains with the same sum therefore compare
         // equal.
         offset += ((OffsetCornerSize)inner).offset;
         inner = ((OffsetCornerSize)inner).inner;
      }

      this.inner = inner;
      this.offset = offset;
   }

   @Override
   public final float getSize(RectF bounds) {
      // Negative offsets are clamped at zero. For example, an inner size of 4 with an offset of -6
      // gives max(0, -2) = 0.
      return Math.max(0.0F, this.inner.getSize(bounds) + this.offset);
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof OffsetCornerSize)) {
         return false;
      } else {
         OffsetCornerSize that = (OffsetCornerSize)other;
         if(!this.inner.equals(that.inner) || this.offset != that.offset) {
            return false;
         }

         return true;
      }
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(new Object[]{this.inner, Float.valueOf(this.offset)});
   }
}
