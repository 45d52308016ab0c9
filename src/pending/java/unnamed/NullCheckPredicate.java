/*
 * Predicate whose test depends on an integer kind: null checks on two dialog types, or string
 * checks from the captcha library.
 */
package unnamed;

import com.kongzue.dialogx.dialogs.PopNotification;
import com.kongzue.dialogx.dialogs.PopTip;

import java.util.Objects;
import java.util.function.Predicate;

public final class NullCheckPredicate implements Predicate {
    public final int kind;

    public NullCheckPredicate(int i) {
        this.kind = i;
    }

    @Override
    public final boolean test(Object obj) {
        // The argument is cast to the type for its kind, so a wrong type throws
        // ClassCastException; every kind above 2 uses the last branch.
        switch (this.kind) {
            case 0:
                return Objects.isNull((PopNotification) obj);
            case 1:
                return Objects.isNull((PopTip) obj);
            case 2:
                return com.geetest.gtc4.t0.a((String) obj);
            default:
                return com.geetest.gtc4.t0.b((String) obj);
        }
    }
}
