/*
 * 128-bit identifier held as two longs. compareTo orders them as unsigned numbers, high half
 * first, and equals matches both halves exactly. Serialization writes a UuidProxy in place of the
 * object and rejects direct reading of this class's fields. toString fills a 36-byte buffer with
 * groups of 8, 4, 4, 4 and 12 characters separated at offsets 8, 13, 18 and 23.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public final class UUID2 implements Comparable, Serializable {
   public static final UuidFactory FACTORY = new UuidFactory();
   public static final UUID2 NIL = new UUID2(0L, 0L);
   private final long mostSignificantBits;
   private final long leastSignificantBits;

   public UUID2(long mostSignificantBits, long leastSignificantBits) {
      this.mostSignificantBits = mostSignificantBits;
      this.leastSignificantBits = leastSignificantBits;
   }

   /**
    * Because writeReplace always substitutes a proxy, a stream that holds this class's own form is
    * refused on reading.
    */
   private final void readObject(ObjectInputStream stream) throws InvalidObjectException {
      throw new InvalidObjectException("Deserialization is supported via proxy only");
   }

   private final Object writeReplace() {
      return new UuidProxy(this.mostSignificantBits, this.leastSignificantBits);
   }

   @Override
   public final int compareTo(Object other) {
      UUID2 that = (UUID2)other;
      // The cast rejects non-UUID2 arguments, and getClass makes a null argument throw
      // NullPointerException.
      that.getClass();
      long ownMost = this.mostSignificantBits;
      long otherMost = that.mostSignificantBits;
      // Unsigned comparison, most significant half first.
      return ownMost != otherMost ? Long.compare(ownMost ^ -9223372036854775808L, otherMost ^ -9223372036854775808L) : Long.compare(this.leastSignificantBits ^ -9223372036854775808L, that.leastSignificantBits ^ -9223372036854775808L);
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof UUID2)) {
         return false;
      } else {
         long ownMost = this.mostSignificantBits;
         UUID2 that = (UUID2)other;
         if(ownMost == that.mostSignificantBits && this.leastSignificantBits == that.leastSignificantBits) {
            return true;
         } else {
            return false;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Both halves are folded together with XOR, so identifiers whose halves are equal, such as
      // (a, a), all hash to 0.
      return Long.hashCode(this.mostSignificantBits ^ this.leastSignificantBits);
   }

   @Override
   public final String toString() {
      byte[] bytes = new byte[36];
      // The most significant long fills three groups at offsets 0, 9 and 14. The least significant
      // long fills the last two groups at offsets 19 and 24.
      PushHelper.encodeLongToBytes(this.mostSignificantBits, bytes, 0, 0, 4);
      bytes[8] = (byte)45;
      PushHelper.encodeLongToBytes(this.mostSignificantBits, bytes, 9, 4, 6);
      bytes[13] = (byte)45;
      PushHelper.encodeLongToBytes(this.mostSignificantBits, bytes, 14, 6, 8);
      bytes[18] = (byte)45;
      PushHelper.encodeLongToBytes(this.leastSignificantBits, bytes, 19, 0, 2);
      bytes[23] = (byte)45;
      PushHelper.encodeLongToBytes(this.leastSignificantBits, bytes, 24, 2, 8);
      return new String(bytes, TextCharsets.DEFAULT);
   }
}
