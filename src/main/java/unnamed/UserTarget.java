/*
 * A SearchTarget keyed by a numeric id, so 42 is passed up as "42".
 */
package unnamed;

public final class UserTarget extends SearchTarget {
    public final long value;

    public UserTarget(long value) {
        super(String.valueOf(value));
        this.value = value;
    }
}
