/*
 * Permission state carrying a numeric code; the codes 0, 1 and 2 follow declaration order.
 */
package unnamed;

public enum PermissionState {
    UNKNOWN(0),
    ALLOWED(1),
    NOT_ALLOWED(2);
    
    private final int code;

    PermissionState(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
