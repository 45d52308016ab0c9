/*
 * Maps OptionKind ordinals to case numbers: ordinal 1 to 1, ordinal 0 to 2, and other ordinals
 * stay 0.
 */
package unnamed;

public abstract class SwitchMapHolder {
   public static final int[] $SwitchMap$unnamed$OptionKind = new int[OptionKind.values().length];

   static {
      try {
         $SwitchMap$unnamed$OptionKind[1] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$unnamed$OptionKind[0] = 2;
      } catch (NoSuchFieldError e) {}
   }
}
