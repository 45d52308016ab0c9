/*
 * Maps StageKind ordinals 0, 1 and 2 to case numbers 1, 2 and 3, and publishes the array only
 * after all three entries are filled.
 */
package unnamed;

public abstract class SwitchMapHolderAlt {
   public static final int[] $SwitchMap$unnamed$StageKind;

   static {
      int[] map = new int[StageKind.values().length];
      try {
         map[0] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         map[1] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         map[2] = 3;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$unnamed$StageKind = map;
   }
}
