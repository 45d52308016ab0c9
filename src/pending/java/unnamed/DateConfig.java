/*
 * A mutable holder grouping two value holders, a holder group and a date format.
 */
package unnamed;

import java.text.SimpleDateFormat;

public final class DateConfig {
    public ValueHolder firstHolder;
    public ValueHolder secondHolder;
    public HolderGroup holderB;
    public SimpleDateFormat dateFormat;
}
