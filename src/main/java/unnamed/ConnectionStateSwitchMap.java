/*
 * Maps each ConnectionState ordinal to a 1-based case number for switch statements: ordinals 0, 1
 * and 2 become 1, 2 and 3, and any other slot stays 0.
 */
package unnamed;

public abstract class ConnectionStateSwitchMap {
    public static final int[] $SwitchMap$unnamed$ConnectionState;

    static {
        int[] iArr = new int[ConnectionState.values().length];
        $SwitchMap$unnamed$ConnectionState = iArr;
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$unnamed$ConnectionState[1] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$unnamed$ConnectionState[2] = 3;
        } catch (NoSuchFieldError unused3) {
        }
    }
}
