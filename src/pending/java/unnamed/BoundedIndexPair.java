/*
 * Segment subtype holding two levels, which the constructor accepts only within 0 to 10 inclusive.
 */
package unnamed;

public final class BoundedIndexPair extends Segment {
   public final int horizontalLevel;
   public final int verticalLevel;

   public BoundedIndexPair(int numObjectsToEstimateExpansion, int xBound, int yBound) throws IllegalLevelException {
      super(numObjectsToEstimateExpansion);
      // Either value outside the range, e.g. (3, 11), throws before any field is set.
      if (xBound >= 0 && xBound <= 10 && yBound >= 0 && yBound <= 10) {
         this.horizontalLevel = xBound;
         this.verticalLevel = yBound;
      } else {
         throw IllegalLevelException.create();
      }
   }
}
